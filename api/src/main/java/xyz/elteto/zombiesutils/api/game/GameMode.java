/*
 * Pairs a map with a changeable difficulty, exposes round and room data arrays (all declared
 * non-null), and builds a key string from the map and difficulty.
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

    @Nonnull
    Round[] roundData();

    @Nonnull
    RoomData<? extends RoomEnum>[] roomData();

    /**
     * asString reads difficulty() on each call, so its key follows this change.
     */
    void changeDifficulty(Difficulty difficulty);

    /**
     * Joins the map's constant name and the difficulty's name with an underscore.
     */
    @Nonnull
    default String asString() {
        return this.map().name() + '_' + this.difficulty().name();
    }

}
