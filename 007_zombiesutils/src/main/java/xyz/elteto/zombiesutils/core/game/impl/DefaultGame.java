/*
 * Tracks the round progress and the tick-based timing of one Zombies game, and announces each
 * change as a Split event. registerGame builds the game, stores it in the core's provider under
 * its instance id and fires a start split. split, win and lose each fire a split built from the
 * current round and times, then advance or reset the round; win and lose also drop the game from
 * the provider. Both times are differences from the tick read by updateTicker, so that method must
 * be called for roundTime and gameTime to advance.
 */
package xyz.elteto.zombiesutils.core.game.impl;

import java.time.Instant;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.api.event.Split;
import xyz.elteto.zombiesutils.api.event.SplitEvent;
import xyz.elteto.zombiesutils.api.game.Difficulty;
import xyz.elteto.zombiesutils.api.game.Game;
import xyz.elteto.zombiesutils.api.game.GameMode;
import xyz.elteto.zombiesutils.api.game.Map;
import xyz.elteto.zombiesutils.api.game.ZombiesInstanceID;
import xyz.elteto.zombiesutils.api.game.resources.waves.Wave;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;
import xyz.elteto.zombiesutils.core.utils.ServerAbsoluteTicker;

public class DefaultGame implements Game {

    private final Instant startDate;
    private final DefaultGameMode gameMode;
    /**
     * The round on which the current split segment began; it equals roundInProgress right after
     * each split, while refreshCurrentRound may move roundInProgress ahead of it.
     */
    private int lastSplitRound;
    private int roundInProgress;
    private final long gameStartTick;
    private long lastRoundSplitTick;
    private long currentTick;
    private final boolean hasGameTime;
    private final ZombiesInstanceID id;
    private boolean escaping;
    private int zombiesLeft;

    private DefaultGame(DefaultGameMode gameMode, int round, ZombiesInstanceID id) {
        startDate = Instant.now();
        this.gameMode = gameMode;
        this.lastSplitRound = round;
        this.roundInProgress = round;
        // if rejoined mid-game, the game time will be negative if calculated. In this case, we don't keep track
        hasGameTime = round == 1;
        this.id = id;
        gameStartTick = ServerAbsoluteTicker.getTick();
        currentTick = gameStartTick;
        lastRoundSplitTick = gameStartTick;
        escaping = false;
        // Stays -1 until updateZombiesLeft reports a count.
        zombiesLeft = -1;
    }

    public static void registerGame(DefaultGameMode gameMode, int round, ZombiesInstanceID id) {
        DefaultGame game = new DefaultGame(gameMode, round, id);
        ZombiesUtilsCore.instance.gameProvider.putDefaultGame(id, game);
        // A game first seen on round 1 starts normally; a later round, such as 12, marks a midgame
        // start, and its gameTime is -1.
        Split.Type type = round == 1 ? Split.Type.START : Split.Type.START_MIDGAME;
        SplitEvent.EVENT.invoker().onSplit(new Split(type, 0, 0, round, game.roundTime(), game.gameTime(), id));
    }

    private static void unregister(@NonNull ZombiesInstanceID id) {
        ZombiesUtilsCore.instance.gameProvider.removeGameID(id);
    }

    @Override
    public void split(boolean heliCalled) {
        final int start = lastSplitRound;
        // A helicopter call keeps the round number because the escape continues that round;
        // otherwise round 7 splits into round 8.
        final int nextRound = heliCalled ? roundInProgress : roundInProgress + 1;
        final Split.Type type = heliCalled ? Split.Type.HELICOPTER_CALL : Split.Type.ROUND;
        SplitEvent.EVENT.invoker().onSplit(new Split(type, start, roundInProgress, nextRound,
                roundTime(), gameTime(), id));
        // The reset comes after the event, so the split carries the time of the round that just
        // finished.
        lastRoundSplitTick = currentTick;
        roundInProgress = nextRound;
        lastSplitRound = nextRound;
        if (heliCalled) escaping = true;
    }

    @Override
    public void win() {
        final int start = lastSplitRound;
        final Split.Type type = escaping ? Split.Type.ESCAPE : Split.Type.WIN;
        SplitEvent.EVENT.invoker().onSplit(new Split(type, start, roundInProgress, 0,
                roundTime(), gameTime(), id));
        // Round zero marks the game as over; after unregister the provider no longer returns it.
        lastSplitRound = 0;
        roundInProgress = 0;
        lastRoundSplitTick = currentTick;
        unregister(id);
    }

    @Override
    public void lose() {
        final int start = lastSplitRound;
        final Split.Type type = Split.Type.LOSS;
        SplitEvent.EVENT.invoker().onSplit(new Split(type, start, roundInProgress, 0,
                roundTime(), gameTime(), id));
        lastSplitRound = 0;
        roundInProgress = 0;
        lastRoundSplitTick = currentTick;
        unregister(id);
    }

    @Override
    public @NonNull GameMode gameMode() {
        return gameMode;
    }

    @Override
    public int round() {
        return roundInProgress;
    }


    @Override
    public void changeDifficulty(@NonNull Difficulty difficulty) {
        gameMode.changeDifficulty(difficulty);
    }

    @Override
    public void refreshCurrentRound(int round) {
        // Rounds outside 1 to the map's round count are logged and ignored, and lower rounds never
        // move the count back, so only a forward jump such as 5 to 6 is kept.
        if (round < 1 || round > gameMode.map().numRounds) {
            ZombiesUtilsCore.instance.LOGGER.atWarn().log("Unexpected round update to {} from {}", round, roundInProgress);
        } else if (round > roundInProgress) {
            roundInProgress = round;
        }
    }

    @Override
    public Instant startDate() {
        return startDate;
    }

    @Override
    public int roundTime() {
        // Counts ticks since the last split; a split at tick 1000 and a current tick of 1400 give
        // 400.
        return (int) (currentTick - lastRoundSplitTick);
    }

    @Override
    public int gameTime() {
        return hasGameTime ? (int) (currentTick - gameStartTick) : -1;
    }

    @Override
    public int zombiesLeft() {
        return zombiesLeft;
    }

    @Override
    public Wave @NonNull [] currentWaves() {
        // roundData is indexed from zero, so round 3 reads index 2.
        return escaping && gameMode.map() == Map.PRISON ?
                // Return heli round waves if escaping and on prison:
                gameMode.roundData()[30].waves() :
                // Return current round's waves:
                gameMode.roundData()[roundInProgress - 1].waves();
    }

    public void updateTicker() {
        currentTick = ServerAbsoluteTicker.getTick();
    }

    @Override
    public boolean isGameTimeValid() {
        return hasGameTime;
    }

    @Override
    public ZombiesInstanceID getId() {
        return this.id;
    }

    @Override
    public void updateZombiesLeft(final int zombiesLeft) {
        this.zombiesLeft = zombiesLeft;
    }
}
