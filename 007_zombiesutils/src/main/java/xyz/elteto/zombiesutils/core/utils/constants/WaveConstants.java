/*
 * Loads round timing tables from JSON5 files bundled as game resources and serves the one matching
 * a game mode. load reads all ten files through getRounds, which asks the running client's
 * resource manager for each file, parses it as JSON5 and decodes it with Gson into a Round array.
 * A missing file aborts the whole load with a RuntimeException. The arrays are kept in final
 * fields, and roundsForMode picks one by map and, except for Alien Arcadium, by difficulty.
 */
package xyz.elteto.zombiesutils.core.utils.constants;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

import org.jetbrains.annotations.Contract;
import org.jspecify.annotations.NonNull;
import org.quiltmc.parsers.json.gson.GsonReader;

import xyz.elteto.zombiesutils.api.game.GameMode;
import xyz.elteto.zombiesutils.api.game.resources.waves.Round;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;

public class WaveConstants {
    /**
     * Numbers decoded into Object-typed values become Integer instead of Gson's default Double; a
     * number that is not an int makes nextInt throw NumberFormatException.
     */
    static final Gson gson = new GsonBuilder().setObjectToNumberStrategy(JsonReader::nextInt).create();

    /**
     * One table per map and difficulty pair; Alien Arcadium has a single table with no difficulty
     * split.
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

    /**
     * Keeps the given arrays as they are, without copying; load checks every one for null before
     * calling this.
     */
    private WaveConstants(@NonNull Round[] alienArcadium, @NonNull Round[] deadEndNormal, @NonNull Round[] deadEndHard, @NonNull Round[] deadEndRip, @NonNull Round[] badBloodNormal, @NonNull Round[] badBloodHard, @NonNull Round[] badBloodRip, @NonNull Round[] prisonNormal, @NonNull Round[] prisonHard, @NonNull Round[] prisonRip) {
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
     * Reads the tables in a fixed order. An IOException from opening or closing a file is wrapped
     * in RuntimeException, while Gson parse errors are already unchecked and pass through
     * unwrapped.
     */
    @Contract(" -> new")
    public static @NonNull WaveConstants load() {
        try {
            Round[] aa = getRounds("alien_arcadium");
            Round[] den = getRounds("dead_end_normal");
            Round[] deh = getRounds("dead_end_hard");
            Round[] der = getRounds("dead_end_rip");
            Round[] bbn = getRounds("bad_blood_normal");
            Round[] bbh = getRounds("bad_blood_hard");
            Round[] bbr = getRounds("bad_blood_rip");
            Round[] pn = getRounds("prison_normal");
            Round[] ph = getRounds("prison_hard");
            Round[] pr = getRounds("prison_rip");
            // getRounds yields null for a missing resource, and a JSON null literal also decodes
            // to null, so one bad file fails the whole load instead of leaving a null table.
            if (
                    aa == null ||
                    den == null ||
                    deh == null ||
                    der == null ||
                    bbn == null ||
                    bbh == null ||
                    bbr == null ||
                    pn == null ||
                    ph == null ||
                    pr == null) {
                throw new RuntimeException("Failed to load Wave-timing Resources");
            } else {
                return new WaveConstants(aa, den, deh, der, bbn, bbh, bbr, pn, ph, pr);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Resolves the file from the mode name, e.g. "prison_hard" gives
     * constants/wavedata/prison_hard.json5 in the zombiesutils-core namespace.
     */
    private static @NonNull Round[] getRounds(String mode) throws IOException {
        Optional<Resource> resource = Minecraft.getInstance()
                .getResourceManager()
                .getResource(Identifier.fromNamespaceAndPath("zombiesutils-core", "constants/wavedata/" + mode + ".json5"));

        if (resource.isEmpty()) {
            // Logs at fatal level, then returns null so load can raise the failure.
            ZombiesUtilsCore.instance.LOGGER.atFatal().log("Zombiesutils: failed to load resources.");
            return null;
        }
        // The quilt JSON5 reader accepts JSON5 syntax such as comments, and GsonReader adapts it
        // so Gson can read from it.
        org.quiltmc.parsers.json.JsonReader jsonReader = org.quiltmc.parsers.json.JsonReader.json5(resource.get().openAsReader());
        GsonReader gsonReader = new GsonReader(jsonReader);
        // try-with-resources closes the Gson reader even when decoding throws.
        try (gsonReader) {
            return gson.fromJson(gsonReader, Round[].class);
        }
    }

    /**
     * The nested switch expressions are exhaustive over the map and difficulty enums, so adding a
     * constant to either breaks compilation until it is handled here. For example, PRISON with
     * HARD returns PRISON_HARD. The stored array itself is returned, so any change a caller makes
     * is seen by every later caller.
     */
    public @NonNull Round[] roundsForMode(@NonNull GameMode gameMode) {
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
