/*
 * Turns JSON string tokens into room enum constants for four maps. Each nested adapter reads one
 * string and looks it up by exact constant name. The adapters hold no state. They are registered
 * as type hierarchy adapters in the Gson used for window data, so Gson calls read for each
 * room-typed value it meets.
 */
package xyz.elteto.zombiesutils.core.utils.constants;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import xyz.elteto.zombiesutils.api.game.resources.windows.AlienArcadiumRoom;
import xyz.elteto.zombiesutils.api.game.resources.windows.BadBloodRoom;
import xyz.elteto.zombiesutils.api.game.resources.windows.DeadEndRoom;
import xyz.elteto.zombiesutils.api.game.resources.windows.PrisonRoom;

/**
 * Gson adapters that turn a JSON string into a room enum constant, matched by its exact name.
 */
@Environment(EnvType.CLIENT)
public class RoomEnumTypeAdapter {
    /**
     * Holds no fields, so the single instance registered in the window-data Gson can serve every
     * parse.
     */
    @Environment(EnvType.CLIENT)
    public static class DeadEndRoomTypeAdapter extends TypeAdapter<DeadEndRoom> {
        @Override
        public void write(JsonWriter jsonWriter, DeadEndRoom deadEndRoom) throws IOException {
        }

        @Override
        public DeadEndRoom read(JsonReader jsonReader) throws IOException {
            // valueOf needs the exact, case-sensitive constant name, so an unknown name throws
            // IllegalArgumentException. A token that is not a string makes nextString throw
            // instead.
            return DeadEndRoom.valueOf(jsonReader.nextString());
        }
    }

    /**
     * Registered for BadBloodRoom and its subtypes, so any value declared with a subtype also
     * comes through this read.
     */
    @Environment(EnvType.CLIENT)
    public static class BadBloodRoomTypeAdapter extends TypeAdapter<BadBloodRoom> {
        @Override
        public void write(JsonWriter jsonWriter, BadBloodRoom badBloodRoom) throws IOException {

        }

        @Override
        public BadBloodRoom read(JsonReader jsonReader) throws IOException {
            // Uses the same exact-name lookup as the Dead End adapter, so an unknown name throws
            // IllegalArgumentException and stops the whole window-data load.
            return BadBloodRoom.valueOf(jsonReader.nextString());
        }
    }

    @Environment(EnvType.CLIENT)
    public static class AlienArcadiumRoomTypeAdapter extends TypeAdapter<AlienArcadiumRoom> {
        @Override
        public void write(JsonWriter jsonWriter, AlienArcadiumRoom alienArcadiumRoom) throws IOException {

        }

        @Override
        public AlienArcadiumRoom read(JsonReader jsonReader) throws IOException {
            // A JSON null here is not a string, so nextString throws rather than returning null.
            return AlienArcadiumRoom.valueOf(jsonReader.nextString());
        }
    }

    @Environment(EnvType.CLIENT)
    public static class PrisonRoomTypeAdapter extends TypeAdapter<PrisonRoom> {
        @Override
        public void write(JsonWriter jsonWriter, PrisonRoom prisonRoom) throws IOException {

        }

        @Override
        public PrisonRoom read(JsonReader jsonReader) throws IOException {
            // Gives back the shared enum constant itself, so equal names in different entries
            // yield the identical object.
            return PrisonRoom.valueOf(jsonReader.nextString());
        }
    }
}
