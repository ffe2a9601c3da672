/*
 * Pairs a map with a difficulty that starts at NORMAL, and looks up that pair's round table in the
 * core's loaded constants on every call.
 */
package xyz.elteto.zombiesutils.core.game.impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.api.game.Difficulty;
import xyz.elteto.zombiesutils.api.game.GameMode;
import xyz.elteto.zombiesutils.api.game.Map;
import xyz.elteto.zombiesutils.api.game.resources.Round;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;

/**
 * {@inheritDoc}<br>
 * Provides access to the game round data using the {@link Constants} instance from
 * {@link ZombiesUtilsCore}.
 */
@Environment(EnvType.CLIENT)
public class DefaultGameMode implements GameMode {
    private final Map map;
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

    public Round @NonNull [] roundData() {
        // The result is not cached, and the lookup needs the constants that the core loads after
        // client start.
        return ZombiesUtilsCore.instance.getConstants().getForMap(this);
    }

    public void changeDifficulty(Difficulty difficulty) {
        // Alien Arcadium ignores the requested difficulty and is always set back to NORMAL.
        this.difficulty = map != Map.ALIEN_ARCADIUM ? difficulty : Difficulty.NORMAL;
    }
}
