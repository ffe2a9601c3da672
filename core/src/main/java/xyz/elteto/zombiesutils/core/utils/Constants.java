/*
 * Loads round tables for each map and difficulty from JSON5 files bundled with the client, then
 * picks the right table for a game mode. load reads ten files through getRounds, which finds each
 * one in the client's resource manager and parses it with Gson through a JSON5 reader. The arrays
 * are stored once in final fields, and getForMap only selects among them.
 */
package xyz.elteto.zombiesutils.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.quiltmc.parsers.json.gson.GsonReader;

import xyz.elteto.zombiesutils.api.game.GameMode;
import xyz.elteto.zombiesutils.api.game.resources.Round;

@Environment(EnvType.CLIENT)
public class Constants {
    /**
     * Numbers read into untyped fields come back as Integer instead of Gson's default Double, so a
     * round value of 5 stays 5, not 5.0.
     */
    private static final Gson gson = new GsonBuilder().setObjectToNumberStrategy(JsonReader::nextInt).create();

    /**
     * Alien Arcadium has a single table with no difficulty variants, unlike the other three maps.
     */
    private final Round[] ALIEN_ARCADIUM;

    private final Round[] DEAD_END_NORMAL;
    private final Round[] DEAD_END_HARD;
    private final Round[] DEAD_END_RIP;

    private final Round[] BAD_BLOOD_NORMAL;
    private final Round[] BAD_BLOOD_HARD;
    private final Round[] BAD_BLOOD_RIP;

    private final Round[] PRISON_NORMAL;
    private final Round[] PRISON_HARD;
    private final Round[] PRISON_RIP;

    private Constants(
        @NonNull Round[] alienArcadium,
        @NonNull Round[] deadEndNormal,
        @NonNull Round[] deadEndHard,
        @NonNull Round[] deadEndRip,
        @NonNull Round[] badBloodNormal,
        @NonNull Round[] badBloodHard,
        @NonNull Round[] badBloodRip,
        @NonNull Round[] prisonNormal,
        @NonNull Round[] prisonHard,
        @NonNull Round[] prisonRip
    ) {
        ALIEN_ARCADIUM = alienArcadium;

        DEAD_END_NORMAL = deadEndNormal;
        DEAD_END_HARD = deadEndHard;
        DEAD_END_RIP = deadEndRip;

        BAD_BLOOD_NORMAL = badBloodNormal;
        BAD_BLOOD_HARD = badBloodHard;
        BAD_BLOOD_RIP = badBloodRip;

        PRISON_NORMAL = prisonNormal;
        PRISON_HARD = prisonHard;
        PRISON_RIP = prisonRip;
    }

    /**
     * Any read or parse failure in any of the ten files throws a RuntimeException, so no Constants
     * is built.
     */
    public static Constants load() {
        try {
            var aa = getRounds("alien_arcadium");
            var den = getRounds("dead_end_normal");
            var deh = getRounds("dead_end_hard");
            var der = getRounds("dead_end_rip");
            var bbn = getRounds("bad_blood_normal");
            var bbh = getRounds("bad_blood_hard");
            var bbr = getRounds("bad_blood_rip");
            var pn = getRounds("prison_normal");
            var ph = getRounds("prison_hard");
            var pr = getRounds("prison_rip");

            return new Constants(aa, den, deh, der, bbn, bbh, bbr, pn, ph, pr);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the resource path from the mode, so "prison_hard" becomes
     * zombiesutils-core:constants/prison_hard.json5. It returns null when that resource is absent
     * instead of throwing.
     */
    private static @Nullable Round[] getRounds(String mode) throws IOException {
        Optional<class_3298> resource = class_310.method_1551().method_1478().method_14486(class_2960.method_60655("zombiesutils-core", "constants/" + mode + ".json5"));
        if (resource.isEmpty()) {
            return null;
        }

        // The JSON5 reader accepts comments and trailing commas that plain JSON would reject.
        org.quiltmc.parsers.json.JsonReader jsonReader = org.quiltmc.parsers.json.JsonReader.json5(resource.get().method_43039());
        GsonReader gsonReader = new GsonReader(jsonReader);

        // Closing the Gson reader also closes the resource's reader under it.
        try (gsonReader) {
            return gson.fromJson(gsonReader, Round[].class);
        }
    }

    /**
     * Selects by map first, then by difficulty. For example, PRISON with HARD returns PRISON_HARD.
     * Alien Arcadium ignores the difficulty. These switch expressions have no default branch, so a
     * new enum constant will not compile until it gets a case here.
     */
    public @NonNull Round[] getForMap(@NonNull GameMode gameMode) {
        return switch (gameMode.map()) {
            case DEAD_END -> switch (gameMode.difficulty()) {
                case NORMAL -> DEAD_END_NORMAL;
                case HARD -> DEAD_END_HARD;
                case RIP -> DEAD_END_RIP;
            };

            case BAD_BLOOD -> switch (gameMode.difficulty()) {
                case NORMAL -> BAD_BLOOD_NORMAL;
                case HARD -> BAD_BLOOD_HARD;
                case RIP -> BAD_BLOOD_RIP;
            };

            case ALIEN_ARCADIUM -> ALIEN_ARCADIUM;

            case PRISON -> switch (gameMode.difficulty()) {
                case NORMAL -> PRISON_NORMAL;
                case HARD -> PRISON_HARD;
                case RIP -> PRISON_RIP;
            };
        };
    }
}
