package xyz.elteto.zombiesutils.api.game;

import javax.annotation.Nonnull;

import xyz.elteto.zombiesutils.api.game.resources.waves.Round;
import xyz.elteto.zombiesutils.api.game.resources.windows.RoomData;
import xyz.elteto.zombiesutils.api.game.resources.windows.RoomEnum;

/**
 * Represents a mode of a game.
 *
 * @see Map
 * @see Difficulty
 * @see #roundData()
 * @see #roomData()
 */
public interface GameMode {
    @Nonnull
    Map map();

    @Nonnull
    Difficulty difficulty();

    @Nonnull
    Round[] roundData();

    @Nonnull
    <T extends Enum<T> & RoomEnum> RoomData<T>[] roomData();

    /**
     * Joins the name() of map and difficulty with an underscore, so names "X" and "Y" give "X_Y".
     */
    @Nonnull
    default String asString() {
        return map().name() + "_" + difficulty().name();
    }
}
