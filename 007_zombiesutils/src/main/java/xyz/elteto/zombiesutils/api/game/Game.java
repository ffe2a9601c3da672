package xyz.elteto.zombiesutils.api.game;

import java.time.Instant;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import xyz.elteto.zombiesutils.api.game.resources.Wave;

public interface Game {

    int round();

    @Nonnull
    GameMode gameMode();

    /**
     * Defaults to null, so implementations without a start time need not override it.
     */
    @Nullable
    default Instant startData() {
        return null;
    }

    int roundTime();

    int gameTime();

    @SuppressWarnings("unused")
    @Nonnull
    Wave[] currentWaves();

    boolean isGameTimeValid();


}
