/*
 * Fabric client entry point that wires the core together. The constructor publishes this object as
 * the static instance and as the API backend. onInitializeClient then creates the logger, the
 * server tracker and the game registry. Other classes reach all of these through the static
 * instance, so they depend on initialization having already run.
 */
package xyz.elteto.zombiesutils.core;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.api.ZombiesUtilsApi;
import xyz.elteto.zombiesutils.api.ZombiesUtilsBackend;
import xyz.elteto.zombiesutils.api.game.GameProvider;
import xyz.elteto.zombiesutils.core.game.impl.DefaultGameProvider;
import xyz.elteto.zombiesutils.core.handlers.ServerSwitcher;
import xyz.elteto.zombiesutils.core.utils.constants.Constants;

@Environment(EnvType.CLIENT)
public class ZombiesUtilsCore implements ZombiesUtilsBackend, ClientModInitializer {
  public Logger LOGGER;
  public DefaultGameProvider gameProvider;
  public ServerSwitcher serverSwitcher;
  public static ZombiesUtilsCore instance;
  private Constants constants;

  public ZombiesUtilsCore() {
    instance = this;
    ZombiesUtilsApi.setBackend(this);
  }

  @Override
  public void onInitializeClient() {
    LOGGER = LogManager.getLogger("zombiesutils-core");

    ClientLifecycleEvents.CLIENT_STARTED.register((client) -> {
      // Constants load only once the client has started, and getConstants returns null until then.
      // DefaultGameMode's roundData and roomData must therefore not run earlier.
      if (constants == null) {
        constants = Constants.load();
      }
    });

    serverSwitcher = new ServerSwitcher();
    gameProvider = new DefaultGameProvider();
  }

  Logger getLogger() {
    return LOGGER;
  }

  @Override
  public @NonNull GameProvider getGameProvider() {
    return gameProvider;
  }

  public Constants getConstants() {
    return constants;
  }
}
