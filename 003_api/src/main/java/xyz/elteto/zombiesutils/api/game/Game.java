/*
 * Adds the current round number, a required game mode and optional extra data to the inherited
 * stopwatch timers.
 */
package xyz.elteto.zombiesutils.api.game;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface Game extends StopwatchTimer {
    /**
     * @return The round number
     */
    int round();

    @Nonnull
    GameMode gameMode();

    /**
     * Returns null unless an implementation overrides it.
     */
    @Nullable
    default String extraData() {
        return null;
    }
}
