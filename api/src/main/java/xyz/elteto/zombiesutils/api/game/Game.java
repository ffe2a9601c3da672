/*
 * Declares what a running game exposes: its round, mode, timers, zombie count and current waves.
 * It also declares calls that record splits, wins and losses, change difficulty, and update the
 * round, ticker and zombies left.
 */
package xyz.elteto.zombiesutils.api.game;

import java.time.Instant;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import xyz.elteto.zombiesutils.api.game.resources.waves.Wave;

/**
 * Contains information about the current game.
 */
@SuppressWarnings("unused")
public interface Game {
    int round();

    @Nonnull
    GameMode gameMode();

    @Nullable
    default Instant startDate() {
        // Implementations that do not override this report no start time.
        return null;
    }

    int roundTime();

    int gameTime();

    int zombiesLeft();

    @Nonnull
    Wave[] currentWaves();

    boolean isGameTimeValid();

    void split(boolean heli);

    void win();

    void lose();

    void changeDifficulty(@Nonnull Difficulty difficulty);

    void refreshCurrentRound(int currentRound);

    void updateTicker();

    ZombiesInstanceID getId();

    void updateZombiesLeft(int zombiesLeft);
}
