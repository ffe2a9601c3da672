/*
 * Tracks one running game's rounds and timing in server ticks, and publishes a Split event at
 * start, at each round or helicopter split, and at win or loss. registerGame builds the game,
 * stores it in the core game provider under its instance id and fires the start split. win and
 * lose fire their split and then remove the id. Times are differences between currentTick and the
 * tick saved at start or at the last split, and currentTick changes only in updateTicker, so
 * callers must call it for the times to advance.
 */
package xyz.elteto.zombiesutils.core.game.impl;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.api.event.Split;
import xyz.elteto.zombiesutils.api.event.SplitEvent;
import xyz.elteto.zombiesutils.api.game.Difficulty;
import xyz.elteto.zombiesutils.api.game.Game;
import xyz.elteto.zombiesutils.api.game.GameMode;
import xyz.elteto.zombiesutils.api.game.ZombiesInstanceID;
import xyz.elteto.zombiesutils.api.game.resources.Wave;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;
import xyz.elteto.zombiesutils.core.utils.ServerAbsoluteTicker;

/**
 * {@inheritDoc}
 * <p>keeps tracks of round time in server ticks</p>
 * <p>Provides its own {@link  #FORMAT} for {@link DateTimeFormatter}</p>
 * <p>Notifies the event listeners for when splits are made.</p>
 */
@Environment(EnvType.CLIENT)
public class DefaultGame implements Game {
    public static DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss").withZone(ZoneId.systemDefault());

    private final Instant startDate;
    private final DefaultGameMode gameMode;

    /**
     * This is the round the next split reports as its old round. It lags behind currentRound when
     * refreshCurrentRound raises the round between splits.
     */
    private int lastSplitRound;
    private int currentRound;

    private final long gameStartTick;
    private long lastRoundSplitTick;
    private long currentTick;
    private final boolean hasGameTime;
    private final ZombiesInstanceID id;
    private boolean escaping;

    private DefaultGame(DefaultGameMode gameMode, int round, ZombiesInstanceID id) {
        this.startDate = Instant.now();
        this.gameMode = gameMode;
        this.lastSplitRound = round;
        this.currentRound = round;
        // Game time counts only when tracking began at round 1. Example: registering at round 5
        // makes gameTime() return -1 and fires START_MIDGAME.
        this.hasGameTime = round == 1;
        this.id = id;

        this.gameStartTick = ServerAbsoluteTicker.getTick();
        this.currentTick = gameStartTick;
        this.lastRoundSplitTick = gameStartTick;
        this.escaping = false;
    }

    public static void registerGame(DefaultGameMode gameMode, int round, ZombiesInstanceID id) {
        DefaultGame newGame = new DefaultGame(gameMode, round, id);
        ZombiesUtilsCore.instance.gameProvider.putDefaultGame(id, newGame);

        var type = round == 1 ? Split.Type.START : Split.Type.START_MIDGAME;
        // currentTick still equals gameStartTick here, so round time is 0, and game time is 0 for
        // a round-1 game and -1 otherwise.
        SplitEvent.EVENT.invoker().onSplit(new Split(type, 0, round, newGame.roundTime(), newGame.gameTime(), id));
    }

    private static void unregister(@NonNull ZombiesInstanceID id) {
        ZombiesUtilsCore.instance.gameProvider.removeGameID(id);
    }

    /**
     * {@inheritDoc}
     */
    public void splitFromRound(int oldRound, boolean heli) {
        var oldSplit = lastSplitRound;
        // A helicopter call keeps the same round and sets escaping, so a later win reports ESCAPE.
        // A normal split advances one round, e.g. oldRound 4 gives 5.
        var newRound = heli ? oldRound : oldRound + 1;
        var type = heli ? Split.Type.HELICOPTER_CALL : Split.Type.ROUND;
        // The event fires before the fields change, so listeners get the time of the round just
        // finished, up to the last updateTicker.
        SplitEvent.EVENT.invoker().onSplit(new Split(type, oldSplit, newRound, roundTime(), gameTime(),
                id));
        // Moving the split tick to currentTick restarts the round timer at zero.
        lastRoundSplitTick = currentTick;
        currentRound = newRound;
        lastSplitRound = newRound;
        if (heli) escaping = true;
    }

    @Override
    public void win() {
        var oldSplit = lastSplitRound;
        var newRound = 0;
        var type = escaping ? Split.Type.ESCAPE : Split.Type.WIN;
        SplitEvent.EVENT.invoker().onSplit(new Split(type, oldSplit, newRound, roundTime(), gameTime(),
                id));
        // Round 0 marks the game as finished, both in the split and in these fields.
        lastSplitRound = 0;
        currentRound = 0;
        lastRoundSplitTick = currentTick;
        unregister(id);
    }

    @Override
    public void lose() {
        var oldSplit = lastSplitRound;
        var newRound = 0;
        SplitEvent.EVENT.invoker().onSplit(new Split(Split.Type.LOSS, oldSplit, newRound, roundTime(), gameTime(),
                id));
        lastSplitRound = 0;
        currentRound = 0;
        lastRoundSplitTick = currentTick;
        unregister(id);
    }

    @Override
    public @NonNull GameMode gameMode() {
        return gameMode;
    }

    @Override
    public int round() {
        return currentRound;
    }

    @Override
    public void changeDifficulty(@NonNull Difficulty difficulty) {
        gameMode.changeDifficulty(difficulty);
    }

    /**
     * Refreshes the internal game round.
     * <p>
     * This normally should be called if the game round is changed from outside. This is called in
     * {@link SplitterMixin#zombiesutilsCore$onScoreboardScoreUpdate(class_5900, CallbackInfo)}
     * <p>
     * if they have desynced.
     * <p>
     * This will only change anything if the outside round is greater {@link #currentRound}.
     *
     * @param currentRound the new current round
     */
    public void refreshCurrentRound(int currentRound) {
        // Example: a current round of 6 with input 4 stays 6, and input 7 gives 7.
        this.currentRound = Math.max(currentRound, this.currentRound);
    }

    /**
     * {@inheritDoc}
     */
    public Instant startData() {
        return startDate;
    }

    /**
     * {@inheritDoc}
     */
    public int roundTime() {
        // Example: currentTick 1300 and a last split at 1000 give 300.
        return (int) (currentTick - lastRoundSplitTick);
    }

    /**
     * {@inheritDoc}
     */
    public int gameTime() {
        return hasGameTime ? (int) (currentTick - gameStartTick) : -1;
    }

    @Override
    public Wave @NonNull [] currentWaves() {
        // Rounds are 1-based and round data is 0-based, so round 3 reads entry 2.
        return gameMode.roundData()[currentRound - 1].waves();
    }

    public void updateTicker() {
        // Reads the tick last stored by the time-packet hook. Nothing in this class calls it.
        currentTick = ServerAbsoluteTicker.getTick();
    }

    @Override
    public boolean isGameTimeValid() {
        return hasGameTime;
    }

    @Override
    public ZombiesInstanceID getId() {
        return id;
    }
}
