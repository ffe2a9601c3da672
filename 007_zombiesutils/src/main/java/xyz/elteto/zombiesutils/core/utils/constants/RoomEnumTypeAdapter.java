/*
 * Gson adapters that turn a JSON string into a constant of one of four room enums by exact name
 * lookup. WindowConstants registers one adapter per room enum so room names in its data files
 * decode to enum values.
 */
package xyz.elteto.zombiesutils.core.utils.constants;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import xyz.elteto.zombiesutils.api.game.resources.windows.AlienArcadiumRoom;
import xyz.elteto.zombiesutils.api.game.resources.windows.BadBloodRoom;
import xyz.elteto.zombiesutils.api.game.resources.windows.DeadEndRoom;
import xyz.elteto.zombiesutils.api.game.resources.windows.PrisonRoom;

/**
 * Serves only as a holder for the static nested adapter classes.
 */
public class RoomEnumTypeAdapter {
    public static class DeadEndRoomTypeAdapter extends TypeAdapter<DeadEndRoom> {
        @Override
        public void write(JsonWriter jsonWriter, DeadEndRoom deadEndRoom) throws IOException {

        }

        @Override
        public DeadEndRoom read(JsonReader jsonReader) throws IOException {
            // Reads the next token as a string and returns the constant with exactly that name. A
            // non-string token makes nextString throw, and a name with no match makes valueOf
            // throw IllegalArgumentException.
            return DeadEndRoom.valueOf(jsonReader.nextString());
        }
    }
    public static class BadBloodRoomTypeAdapter extends TypeAdapter<BadBloodRoom> {
        @Override
        public void write(JsonWriter jsonWriter, BadBloodRoom badBloodRoom) throws IOException {

        }

        @Override
        public BadBloodRoom read(JsonReader jsonReader) throws IOException {
            // Same exact-name lookup as the DeadEndRoom adapter, for BadBloodRoom.
            return BadBloodRoom.valueOf(jsonReader.nextString());
        }
    }
    public static class AlienArcadiumRoomTypeAdapter extends TypeAdapter<AlienArcadiumRoom> {
        @Override
        public void write(JsonWriter jsonWriter, AlienArcadiumRoom alienArcadiumRoom) throws IOException {

        }

        @Override
        public AlienArcadiumRoom read(JsonReader jsonReader) throws IOException {
            // Same exact-name lookup, for AlienArcadiumRoom.
            return AlienArcadiumRoom.valueOf(jsonReader.nextString());
        }
    }
    public static class PrisonRoomTypeAdapter extends TypeAdapter<PrisonRoom> {
        @Override
        public void write(JsonWriter jsonWriter, PrisonRoom prisonRoom) throws IOException {

        }

        @Override
        public PrisonRoom read(JsonReader jsonReader) throws IOException {
            // Same exact-name lookup, for PrisonRoom.
            return PrisonRoom.valueOf(jsonReader.nextString());
        }
    }
}
