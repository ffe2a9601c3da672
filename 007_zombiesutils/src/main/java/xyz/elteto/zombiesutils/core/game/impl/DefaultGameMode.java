/*
 * Holds a map and a difficulty that starts at NORMAL. It looks up wave and window data in the
 * loaded constants on every call, keyed by this mode or by its map, so those lookups need the
 * constants to have been loaded.
 */
package xyz.elteto.zombiesutils.core.game.impl;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.api.game.Difficulty;
import xyz.elteto.zombiesutils.api.game.GameMode;
import xyz.elteto.zombiesutils.api.game.Map;
import xyz.elteto.zombiesutils.api.game.resources.waves.Round;
import xyz.elteto.zombiesutils.api.game.resources.windows.RoomData;
import xyz.elteto.zombiesutils.api.game.resources.windows.RoomEnum;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;

public class DefaultGameMode implements GameMode {

    private final Map map;
    /**
     * Changed only through changeDifficulty, which DefaultGame forwards to.
     */
    private Difficulty difficulty;

    public DefaultGameMode(Map map) {
        this.map = map;
        this.difficulty = Difficulty.NORMAL;
    }

    @Override
    public @NonNull Map map() {
        return map;
    }

    @Override
    public @NonNull Difficulty difficulty() {
        return difficulty;
    }

    @Override
    public Round @NonNull [] roundData() {
        return ZombiesUtilsCore.instance.getConstants().waveConstants.roundsForMode(this);
    }

    @Override
    public RoomData<? extends RoomEnum> @NonNull [] roomData() {
        return ZombiesUtilsCore.instance.getConstants().windowConstants.getForMap(map);
    }

    public void changeDifficulty(Difficulty difficulty) {
        // Alien Arcadium always stays on NORMAL; the other maps take the requested difficulty.
        this.difficulty = map != Map.ALIEN_ARCADIUM ? difficulty : Difficulty.NORMAL;
    }
}
