/*
 * Loads room and window data for four maps from JSON5 resources into a record holding one RoomData
 * array per map, and returns the array for a given map. load calls the generic getRooms once per
 * map. getRooms builds the full parameterized array type so that Gson decodes room names through
 * the adapter registered for that map's room enum. A missing file leaves that map's component
 * null.
 */
package xyz.elteto.zombiesutils.core.utils.constants;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

import org.jspecify.annotations.NonNull;
import org.quiltmc.parsers.json.gson.GsonReader;

import xyz.elteto.zombiesutils.api.game.Map;
import xyz.elteto.zombiesutils.api.game.resources.windows.AlienArcadiumRoom;
import xyz.elteto.zombiesutils.api.game.resources.windows.BadBloodRoom;
import xyz.elteto.zombiesutils.api.game.resources.windows.DeadEndRoom;
import xyz.elteto.zombiesutils.api.game.resources.windows.PrisonRoom;
import xyz.elteto.zombiesutils.api.game.resources.windows.RoomData;
import xyz.elteto.zombiesutils.api.game.resources.windows.RoomEnum;

public record WindowConstants(
        RoomData<DeadEndRoom>[] deadEnd,
        RoomData<BadBloodRoom>[] badBlood,
        RoomData<AlienArcadiumRoom>[] alienArcadium,
        RoomData<PrisonRoom>[] prison
) {
    /**
     * The type hierarchy adapters send each room enum through its RoomEnumTypeAdapter name lookup;
     * numbers are handled as in the WaveConstants gson.
     */
    static final Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(DeadEndRoom.class, new RoomEnumTypeAdapter.DeadEndRoomTypeAdapter())
            .registerTypeHierarchyAdapter(BadBloodRoom.class, new RoomEnumTypeAdapter.BadBloodRoomTypeAdapter())
            .registerTypeHierarchyAdapter(AlienArcadiumRoom.class, new RoomEnumTypeAdapter.AlienArcadiumRoomTypeAdapter())
            .registerTypeHierarchyAdapter(PrisonRoom.class, new RoomEnumTypeAdapter.PrisonRoomTypeAdapter())

            .setObjectToNumberStrategy(JsonReader::nextInt)
            .create();
    /**
     * Loads the maps in a fixed order. An IOException from opening or closing a file and a
     * ClassCastException are wrapped in RuntimeException; Gson parse errors pass through
     * unwrapped.
     */
    public static WindowConstants load() {
        try {
            RoomData<DeadEndRoom>[] de = getRooms("dead_end", DeadEndRoom.class);
            RoomData<BadBloodRoom>[] bb = getRooms("bad_blood", BadBloodRoom.class);
            RoomData<AlienArcadiumRoom>[] aa = getRooms("alien_arcadium", AlienArcadiumRoom.class);
            RoomData<PrisonRoom>[] p = getRooms("prison", PrisonRoom.class);
            return new WindowConstants(de, bb, aa, p);
        } catch (IOException | ClassCastException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * The bound on T allows only enums that implement RoomEnum. For example, map "bad_blood" reads
     * constants/windowdata/bad_blood.json5 in the zombiesutils-core namespace.
     */
    private static <T extends Enum<T> & RoomEnum> RoomData<T>[] getRooms(String map, Class<T> typeArg) throws IOException {
        Optional<Resource> resource = Minecraft
                .getInstance()
                .getResourceManager()
                .getResource(Identifier.fromNamespaceAndPath("zombiesutils-core", "constants/windowdata/" + map + ".json5"));

        if (resource.isEmpty()) {
            // Unlike wave loading, this returns null without logging, and load stores the null as
            // it is.
            return null;
        }
        org.quiltmc.parsers.json.JsonReader jsonReader = org.quiltmc.parsers.json.JsonReader.json5(resource.get().openAsReader());
        GsonReader gsonReader = new GsonReader(jsonReader);
        // Array type of RoomData<T>, so Gson knows the room enum to parse
        TypeToken<?> type = TypeToken.getArray(TypeToken.getParameterized(RoomData.class, typeArg).getType());
        try (gsonReader) {
            // fromJson with a wildcard token returns Object, so the cast is unchecked; after
            // erasure it checks only against RoomData[].
            return (RoomData<T>[]) gson.fromJson(gsonReader, type);
        }
    }

    /**
     * The exhaustive switch means a new Map constant must be added here. The record's own array is
     * returned, or null if that map's file was missing.
     */
    public RoomData<? extends RoomEnum> @NonNull [] getForMap(@NonNull Map map) {
        return switch (map) {
            case DEAD_END -> deadEnd;
            case BAD_BLOOD -> badBlood;
            case ALIEN_ARCADIUM -> alienArcadium;
            case PRISON -> prison;
        };
    }
}
