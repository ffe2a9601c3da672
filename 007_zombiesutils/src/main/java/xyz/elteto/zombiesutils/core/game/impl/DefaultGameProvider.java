/*
 * Keeps the live games keyed by instance id and finds the current one through the server tracker.
 * A lookup succeeds only while the mode is a Zombies mode and a server name is known; that name is
 * then wrapped as the key. DefaultGame adds itself here on registration and removes itself on a
 * win or a loss.
 */
package xyz.elteto.zombiesutils.core.game.impl;

import java.util.HashMap;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.api.game.Game;
import xyz.elteto.zombiesutils.api.game.GameProvider;
import xyz.elteto.zombiesutils.api.game.ZombiesInstanceID;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;
import xyz.elteto.zombiesutils.core.handlers.ServerSwitcher;

public class DefaultGameProvider implements GameProvider {

    /**
     * A HashMap, so lookups depend on ZombiesInstanceID equality, and a second game put under the
     * same id replaces the first.
     */
    private final HashMap<ZombiesInstanceID, DefaultGame> games;

    public DefaultGameProvider() {
        games = new HashMap<>();
    }


    @Override
    public @NonNull Optional<Game> getCurrentGame() {
        ServerSwitcher server = ZombiesUtilsCore.instance.serverSwitcher;
        if (!server.isZombies()) return Optional.empty();
        String serverNumberString = server.getServerNumber();
        if (serverNumberString != null) {
            var key = new ZombiesInstanceID(serverNumberString);
            return Optional.ofNullable(games.get(key));
        } else {
            return Optional.empty();
        }
    }

    @Override
    public Game getGameForId(final @Nullable ZombiesInstanceID id) {
        // A null id simply finds nothing, because HashMap accepts null keys.
        return games.get(id);
    }

    /**
     * Performs the same lookup as getCurrentGame but returns the concrete type or null, which
     * gives access to DefaultGame-only methods such as updateTicker.
     */
    public @Nullable DefaultGame getCurrentDefaultGame() {
        ServerSwitcher server = ZombiesUtilsCore.instance.serverSwitcher;
        if (!server.isZombies()) return null;
        String serverNumberString = server.getServerNumber();
        if (serverNumberString != null) {
            var key = new ZombiesInstanceID(serverNumberString);
            return games.get(key);
        } else {
            return null;
        }
    }

    public void removeGameID(ZombiesInstanceID id) {
        games.remove(id);
    }


    public void putDefaultGame(ZombiesInstanceID id, @NonNull DefaultGame game) {
        games.put(id, game);
    }

}
