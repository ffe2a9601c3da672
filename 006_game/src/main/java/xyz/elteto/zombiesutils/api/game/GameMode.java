/*
 * Pairs a game's map with its difficulty; neither may be null.
 */
package xyz.elteto.zombiesutils.api.game;

import javax.annotation.Nonnull;

public interface GameMode {

    @Nonnull
    Map map();

    @Nonnull
    Difficulty difficulty();

}
