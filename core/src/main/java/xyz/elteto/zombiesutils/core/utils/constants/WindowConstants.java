/*
 * Loads the window tables from bundled JSON5 files into a record with one RoomData array per map.
 * load() calls getRooms once per map, passing that map's room enum class. getRooms builds the full
 * generic array type at runtime, so the shared gson can apply the room adapter registered for that
 * enum. getForMap then returns the array for a Map. Unlike the wave tables, there is no difficulty
 * split.
 */
package xyz.elteto.zombiesutils.core.utils.constants;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

import org.jspecify.annotations.NonNull;
import org.quiltmc.parsers.json.gson.GsonReader;

import xyz.elteto.zombiesutils.api.game.Map;
import xyz.elteto.zombiesutils.api.game.resources.windows.AlienArcadiumRoom;
import xyz.elteto.zombiesutils.api.game.resources.windows.BadBloodRoom;
import xyz.elteto.zombiesutils.api.game.resources.windows.DeadEndRoom;
import xyz.elteto.zombiesutils.api.game.resources.windows.PrisonRoom;
import xyz.elteto.zombiesutils.api.game.resources.windows.RoomData;
import xyz.elteto.zombiesutils.api.game.resources.windows.RoomEnum;

@Environment(EnvType.CLIENT)
public record WindowConstants(
        RoomData<DeadEndRoom>[] deadEnd,
        RoomData<BadBloodRoom>[] badBlood,
        RoomData<AlienArcadiumRoom>[] alienArcadium,
        RoomData<PrisonRoom>[] prison
) {
    /**
     * Each room enum type gets its own adapter from RoomEnumTypeAdapter, and hierarchy
     * registration also covers subtypes. Numbers in Object-typed slots are read as Integer via
     * nextInt.
     */
    static final Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(DeadEndRoom.class, new RoomEnumTypeAdapter.DeadEndRoomTypeAdapter())
            .registerTypeHierarchyAdapter(BadBloodRoom.class, new RoomEnumTypeAdapter.BadBloodRoomTypeAdapter())
            .registerTypeHierarchyAdapter(AlienArcadiumRoom.class, new RoomEnumTypeAdapter.AlienArcadiumRoomTypeAdapter())
            .registerTypeHierarchyAdapter(PrisonRoom.class, new RoomEnumTypeAdapter.PrisonRoomTypeAdapter())
            .setObjectToNumberStrategy(JsonReader::nextInt)
            .create();

    /**
     * Any IOException from the four reads is rethrown unchecked and no record is built. A file
     * that getRooms does not find does not throw here; it leaves that component null.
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
     * T must be an enum that implements RoomEnum. For map "prison" with PrisonRoom.class, the path
     * is constants/windowdata/prison.json5 and the token below describes RoomData<PrisonRoom>[].
     */
    @SuppressWarnings("unchecked")
    private static <T extends Enum<T> & RoomEnum> RoomData<T> [] getRooms(String map, Class<T> typeArg) throws IOException {
        Optional<class_3298> resource = class_310.method_1551().method_1478().method_14486(class_2960.method_60655("zombiesutils-core", "constants/windowdata/" + map + ".json5"));
        if(resource.isEmpty()) {
            return null;
        }
        org.quiltmc.parsers.json.JsonReader jsonReader = org.quiltmc.parsers.json.JsonReader.json5(resource.get().method_43039());
        GsonReader gsonReader = new GsonReader(jsonReader);
        // RoomData<T>[] built at runtime, since T is erased
        TypeToken<?> type = TypeToken.getArray(TypeToken.getParameterized(
                            RoomData.class, typeArg)
                            .getType()
                            );
        // The wildcard token gives fromJson no static array type, hence the unchecked cast. The
        // try-with-resources closes gsonReader even when parsing throws.
        try (gsonReader) {
            return (RoomData<T>[]) gson.fromJson(gsonReader, type);
        }
    }

    /**
     * Returns the stored array itself, so callers share it. The switch is exhaustive over Map, and
     * each arm widens to RoomData<? extends RoomEnum>.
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
