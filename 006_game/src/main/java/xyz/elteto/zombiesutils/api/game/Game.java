/*
 * Read-only view of one game's round, mode and timers.
 */
package xyz.elteto.zombiesutils.api.game;

import java.time.Instant;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface Game {

    int round();

    @Nonnull
    GameMode gameMode();

    @Nullable
    default Instant startData() {
        return null;
    }

    int roundTime();

    int gameTime();

    boolean isGameTimeValid();

}
