/*
 * Reads the round tables for each game mode from bundled JSON5 files once and hands them out by
 * game mode. load() parses ten files through getRounds: one per map and difficulty pair, plus a
 * single Alien Arcadium file. getRounds turns each file into a Round array using the shared gson.
 * roundsForMode then picks an array by the map and difficulty of a GameMode.
 */
package xyz.elteto.zombiesutils.core.utils.constants;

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
import org.quiltmc.parsers.json.gson.GsonReader;

import xyz.elteto.zombiesutils.api.game.GameMode;
import xyz.elteto.zombiesutils.api.game.resources.waves.Round;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;

@Environment(EnvType.CLIENT)
public class WaveConstants {
    /**
     * Shared by every getRounds call. Wherever Gson fills an Object-typed slot with a number, it
     * reads it with nextInt. So 3 becomes Integer 3, and a value such as 2.5 throws
     * NumberFormatException.
     */
    static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(JsonReader::nextInt)
            .create();

    
    /**
     * Alien Arcadium has a single array, which roundsForMode returns for every difficulty. Each
     * field is returned as is, so all callers share these arrays.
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

    private WaveConstants(@NonNull Round[] alienArcadium, @NonNull Round[] deadEndNormal, @NonNull Round[] deadEndHard, @NonNull Round[] deadEndRip, @NonNull Round[] badBloodNormal, @NonNull Round[] badBloodHard, @NonNull Round[] badBloodRip, @NonNull Round[] prisonNormal, @NonNull Round[] prisonHard, @NonNull Round[] prisonRip) {
        this.ALIEN_ARCADIUM = alienArcadium;
        this.DEAD_END_NORMAL = deadEndNormal;
        this.DEAD_END_HARD = deadEndHard;
        this.DEAD_END_RIP = deadEndRip;
        this.BAD_BLOOD_NORMAL = badBloodNormal;
        this.BAD_BLOOD_HARD = badBloodHard;
        this.BAD_BLOOD_RIP = badBloodRip;
        this.PRISON_NORMAL = prisonNormal;
        this.PRISON_HARD = prisonHard;
        this.PRISON_RIP = prisonRip;
    }

    /**
     * Files are read in a fixed order and loading stops at the first IOException. It is rethrown
     * unchecked, so callers need no checked handling, and no partial WaveConstants is built.
     */
    public static WaveConstants load() {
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
            return new WaveConstants(aa, den, deh, der, bbn, bbh, bbr, pn, ph, pr);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The mode string is spliced into the path, so "prison_hard" reads
     * constants/wavedata/prison_hard.json5 under "zombiesutils-core". The name must match the file
     * exactly.
     */
    private static @NonNull Round[] getRounds(String mode) throws IOException {
        Optional<class_3298> resource = class_310.method_1551().method_1478().method_14486(class_2960.method_60655("zombiesutils-core", "constants/wavedata/" + mode + ".json5"));
        if (resource.isEmpty()) {
            ZombiesUtilsCore.instance.LOGGER.atFatal().log("Zombiesutils: failed to load resources.");
        }
        // The quilt parser reads JSON5 syntax, and GsonReader adapts it to Gson's JsonReader type
        // so fromJson can consume it directly.
        org.quiltmc.parsers.json.JsonReader jsonReader = org.quiltmc.parsers.json.JsonReader.json5(resource.get().method_43039());
        GsonReader gsonReader = new GsonReader(jsonReader);
        // Closes gsonReader when parsing ends, including when fromJson throws.
        try (gsonReader) {
            return gson.fromJson(gsonReader, Round[].class);
        }
    }

    /**
     * Nested switches cover every map and difficulty constant with no default, so adding a
     * constant requires a new arm here. Example: map BAD_BLOOD with difficulty HARD yields the
     * array parsed from bad_blood_hard.json5. ALIEN_ARCADIUM ignores difficulty.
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
