/*
 * Entry point that hands out the provider used to look up games.
 */
package xyz.elteto.zombiesutils.api;

import javax.annotation.Nonnull;

import xyz.elteto.zombiesutils.api.game.GameProvider;

public interface ZombiesUtilsBackend {

    @Nonnull
    GameProvider getGameProvider();
}
