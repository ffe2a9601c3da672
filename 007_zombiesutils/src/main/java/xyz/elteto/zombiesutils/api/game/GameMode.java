/*
 * Describes a game's map and difficulty together with its round and room data.
 */
package xyz.elteto.zombiesutils.api.game;

import javax.annotation.Nonnull;

import xyz.elteto.zombiesutils.api.game.resources.waves.Round;
import xyz.elteto.zombiesutils.api.game.resources.windows.RoomData;
import xyz.elteto.zombiesutils.api.game.resources.windows.RoomEnum;

public interface GameMode {

    @Nonnull
    Map map();

    @Nonnull
    Difficulty difficulty();

    @SuppressWarnings("unused")
    @Nonnull
    Round[] roundData();

    @Nonnull
    RoomData<? extends RoomEnum>[] roomData();

    @Nonnull
    default String asString() {
        // Joins the two names with an underscore, so difficulty HARD yields a string ending in
        // _HARD.
        return map().name() + "_" + difficulty().name();
    }
}
