package xyz.elteto.zombiesutils.api.game;

import java.time.Instant;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import xyz.elteto.zombiesutils.api.game.resources.waves.Wave;

public interface Game {
    int round();

    @Nonnull
    GameMode gameMode();

    /**
     * Null by default, when an implementation has no start date.
     */
    @Nullable
    default Instant startDate() {
        return null;
    }

    /**
     * Returns the amount of time which has passed during the current round.
     *
     * @return the time spent on the current round
     */
    int roundTime();

    /**
     * Returns the amount of time which has passed since the start of the game instance.
     *
     * @return the time spent since the creation of this instance
     */
    int gameTime();

    /**
     * Never null, so an implementation with no current waves returns an empty array.
     */
    @Nonnull
    Wave[] currentWaves();

    /**
     * @return if the game time since the start of the game is accurate
     */
    boolean isGameTimeValid();
}
