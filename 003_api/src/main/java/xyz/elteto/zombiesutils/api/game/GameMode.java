/*
 * Pairs a map with a difficulty; neither getter may return null.
 */
package xyz.elteto.zombiesutils.api.game;

import javax.annotation.Nonnull;

public interface GameMode {
    @Nonnull
    xyz.elteto.zombiesutils.api.game.Map getMap();

    @Nonnull
    Difficulty getDifficulty();
}
