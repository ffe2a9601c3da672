/*
 * Holds the running games keyed by server instance ID and resolves the current game from the
 * server tracker's latest location. The ID comes from the server name, used only when the player
 * is in a Zombies mode and a name is known. DefaultGame adds itself on registration and removes
 * itself on win or loss. A new registration under an existing ID replaces the older game.
 */
package xyz.elteto.zombiesutils.core.game.impl;

import java.util.HashMap;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.api.game.Game;
import xyz.elteto.zombiesutils.api.game.GameProvider;
import xyz.elteto.zombiesutils.api.game.ZombiesInstanceID;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;
import xyz.elteto.zombiesutils.core.handlers.ServerSwitcher;

@Environment(EnvType.CLIENT)
public class DefaultGameProvider implements GameProvider {
  private final HashMap<ZombiesInstanceID, DefaultGame> games = new HashMap<>();

  @Override
  public @NonNull Optional<Game> getCurrentGame() {
    ServerSwitcher serverSwitcher = ZombiesUtilsCore.instance.serverSwitcher;
    if (!serverSwitcher.isZombies()) {
      return Optional.empty();
    }
    String serverNumber = serverSwitcher.getServerNumber();
    if (serverNumber != null) {
      // A new ID is built from the server name on every call. The lookup finds a game only if IDs
      // built from the same name compare equal as map keys.
      ZombiesInstanceID id = new ZombiesInstanceID(serverNumber);
      return Optional.ofNullable(this.games.get(id));
    }
    return Optional.empty();
  }

  @Override
  public Game getGameForId(@Nullable ZombiesInstanceID id) {
    return this.games.get(id);
  }

  /**
   * Uses the same resolution as getCurrentGame but returns the concrete type, with null in place
   * of an empty Optional.
   */
  public @Nullable DefaultGame getCurrentDefaultGame() {
    ServerSwitcher serverSwitcher = ZombiesUtilsCore.instance.serverSwitcher;
    if (!serverSwitcher.isZombies()) {
      return null;
    }
    String serverNumber = serverSwitcher.getServerNumber();
    if (serverNumber != null) {
      ZombiesInstanceID id = new ZombiesInstanceID(serverNumber);
      return this.games.get(id);
    }
    return null;
  }

  public void removeGameID(ZombiesInstanceID id) {
    this.games.remove(id);
  }

  public void putDefaultGame(ZombiesInstanceID id, @NonNull DefaultGame game) {
    this.games.put(id, game);
  }

}
