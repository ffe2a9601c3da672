/*
 * Read and control view of one running game: callers query round, mode, timings and zombies left,
 * then drive it through splits, win or loss, and difficulty changes.
 */
package xyz.elteto.zombiesutils.api.game;

import java.time.Instant;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import xyz.elteto.zombiesutils.api.game.resources.waves.Wave;

public interface Game {

    int round();

    @Nonnull
    GameMode gameMode();

    @Nullable
    default Instant startDate() {
        return null;
    }

    int roundTime();

    int gameTime();

    int zombiesLeft();

    @SuppressWarnings("unused")
    @Nonnull
    Wave[] currentWaves();

    boolean isGameTimeValid();

    void split(boolean heliCalled);

    void win();

    void lose();

    void changeDifficulty(@Nonnull Difficulty difficulty);

    void refreshCurrentRound(int round);

    ZombiesInstanceID getId();

    void updateZombiesLeft(int zombiesLeft);

}
