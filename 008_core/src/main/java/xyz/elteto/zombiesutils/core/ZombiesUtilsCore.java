/*
 * Client entry point that registers itself as the API backend when constructed and, once
 * initialized, holds the server switcher, game provider and logger that the rest of the core
 * reaches through the static instance. Constants are loaded only after the client-started event,
 * so getConstants returns null before that.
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
import xyz.elteto.zombiesutils.core.utils.Constants;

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
        ClientLifecycleEvents.CLIENT_STARTED.register(minecraftClient -> {
            // The null check keeps a repeated start event from reloading the constants.
            if (constants == null) {
                constants = Constants.load();
            }
        });
        LOGGER = LogManager.getLogger("zombiesutils-core");

        // These are created here rather than in the constructor, so they stay null until
        // onInitializeClient runs.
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

    public @NonNull Constants getConstants() {
        return constants;
    }
}
