/*
 * Reacts to each split event by building a multi-line text from the game's recorded deltas and
 * passing it to the local player's method_7353. Loss and start splits are ignored, and nothing is
 * built when there is no player or the split's instance has no game. Deltas.of compares the split
 * against the recorder config's records, and waves() finds the round data whose last wave sets the
 * cleanup time. The split type picks which lines go between the two header lines.
 */
package xyz.elteto.zombiesutils.handler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_746;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.ZombiesUtils;
import xyz.elteto.zombiesutils.api.ZombiesUtilsApi;
import xyz.elteto.zombiesutils.api.event.Split;
import xyz.elteto.zombiesutils.api.event.SplitEvent;
import xyz.elteto.zombiesutils.api.game.Game;
import xyz.elteto.zombiesutils.api.game.resources.waves.Round;
import xyz.elteto.zombiesutils.api.game.resources.waves.Wave;
import xyz.elteto.zombiesutils.config.categories.RecorderConfig;
import xyz.elteto.zombiesutils.utils.Deltas;
import xyz.elteto.zombiesutils.utils.SplitMessageHelper;

@Environment(EnvType.CLIENT)
public class SplitHandler {

    public SplitHandler() {
        SplitEvent.EVENT.register(this::onSplit);
    }

    private void onSplit(@NonNull Split split) {
        // waves() accepts only ROUND, WIN, HELICOPTER_CALL and ESCAPE and throws for any other
        // type, so the types that pass this check must be among those four.
        if (split.type == Split.Type.LOSS || split.type.isStart())
            return;

        final class_746 player = class_310.method_1551().field_1724;
        final RecorderConfig config = ZombiesUtils.instance.getConfig().recording;
        Game game = ZombiesUtilsApi.getBackend().getGameProvider().getGameForId(split.instanceID);
        if (player == null || game == null) {
            return;
        }

        final Deltas deltas = Deltas.of(split, game, config);

        final Wave[] waves = waves(split, game);
        // Cleanup is the time after the last wave spawned: a split 900 ticks into the round with
        // the last wave at tick 700 gives 200 cleanup ticks.
        final int cleanupTicks = split.roundTimeSinceSplit - waves[waves.length - 1].ticks();

        final Deltas.SingleDeltas pb = deltas.personalBest();
        final Deltas.SingleDeltas bs = deltas.bestSegment();

        class_5250 text = class_2561.method_43473();
        text.method_10852(SplitMessageHelper.headerLine());
        text.method_27693("\n");
        text.method_10852(SplitMessageHelper.categoryLine(config.getDefaultCategoryShort().toString()));
        switch (split.type) {
            case ROUND, WIN -> {
                // A gameTimeSinceStart of -1 leaves out the game-time line, and so does a missing
                // personal best.
                if (pb != null && split.gameTimeSinceStart != -1) {
                    text.method_10852(SplitMessageHelper.splitLine(SplitMessageHelper.RoundStyle.GAME,
                                                             split.passedRound,
                                                             split.gameTimeSinceStart,
                                                             pb
                    ));
                }
                // The segment line and the cleanup line both need best-segment deltas, so they
                // appear together or not at all.
                if (bs != null) {
                    text.method_10852(SplitMessageHelper.splitLine(SplitMessageHelper.RoundStyle.SEGMENT,
                                                             split.passedRound,
                                                             split.roundTimeSinceSplit,
                                                             bs
                    ));
                    text.method_10852(SplitMessageHelper.cleanupLine(cleanupTicks, bs));
                }

            }
            case HELICOPTER_CALL -> {
                // Helicopter and escape splits only get a game-time line, with no segment or
                // cleanup line.
                if (split.gameTimeSinceStart != -1 && pb != null)
                    text.method_10852(SplitMessageHelper.splitLine(SplitMessageHelper.RoundStyle.HELI,
                                                             split.passedRound,
                                                             split.gameTimeSinceStart,
                                                             pb
                    ));
            }

            case ESCAPE -> {
                if (split.gameTimeSinceStart != -1 && pb != null)
                    text.method_10852(SplitMessageHelper.splitLine(SplitMessageHelper.RoundStyle.ESCAPE,
                                                             split.passedRound,
                                                             split.gameTimeSinceStart,
                                                             pb
                    ));
            }
        }
        // A second header line closes the message, matching the one that opened it.
        text.method_10852(SplitMessageHelper.headerLine());

        player.method_7353(text, false);
    }

    private static @NonNull Wave[] waves(@NonNull Split split, @NonNull Game game) {
        final Round[] rounds = game.gameMode().roundData();
        // Round splits use passedRound - 1, so round 1 maps to index 0; helicopter and escape
        // splits always read index 30.
        int roundIndex = switch (split.type) {
            case ROUND, WIN -> split.passedRound - 1;
            case HELICOPTER_CALL, ESCAPE -> 30;
            default -> throw new IllegalStateException("Unexpected value: " + split.type);
        };

        // An index outside the array is logged and clamped into range: passedRound 0 gives -1 and
        // becomes 0, and index 30 with 30 rounds becomes 29.
        if (roundIndex > rounds.length - 1 || roundIndex < 0) {
            ZombiesUtils.instance.LOGGER.atWarn()
                                        .log("Passed split round is out of bounds: {}", roundIndex);
            roundIndex = Math.max(0, Math.min(roundIndex, rounds.length - 1));
        }

        return rounds[roundIndex].waves();
    }

}
