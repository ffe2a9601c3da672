/*
 * Acts as the client-side backend behind ZombiesUtilsApi. The constructor registers the instance
 * with the API, and onInitializeClient then builds the logger, a DumbTimerProvider and a
 * ServerSwitcher, and publishes the static instance. Until onInitializeClient has run, getLogger,
 * getTimerProvider, getMapProvider and instance all yield null.
 */
package xyz.elteto.zombiesutils.core;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import xyz.elteto.zombiesutils.api.ZombiesUtilsApi;
import xyz.elteto.zombiesutils.api.ZombiesUtilsBackend;
import xyz.elteto.zombiesutils.api.game.MapProvider;
import xyz.elteto.zombiesutils.api.game.TimerProvider;
import xyz.elteto.zombiesutils.core.game.impl.DumbTimerProvider;
import xyz.elteto.zombiesutils.core.handlers.ServerSwitcher;

@Environment(EnvType.CLIENT)
public class ZombiesUtilsCore implements ZombiesUtilsBackend, ClientModInitializer {
    private Logger LOGGER;
    private DumbTimerProvider timerProvider;
    private ServerSwitcher serverSwitcher;
    /**
     * Static handle that the mixins use to reach the providers; it is assigned last in
     * onInitializeClient.
     */
    public static ZombiesUtilsCore instance;

    public ZombiesUtilsCore() {
        ZombiesUtilsApi.setBackend(this);
    }

    @Override
    public void onInitializeClient() {
        LOGGER = LogManager.getLogger("zombiesutils-core");
        timerProvider = new DumbTimerProvider();
        serverSwitcher = new ServerSwitcher();
        instance = this;
    }

    Logger getLogger() {
        return LOGGER;
    }

    @Override
    public TimerProvider getTimerProvider() {
        return timerProvider;
    }

    @Override
    public MapProvider getMapProvider() {
        // The ServerSwitcher also serves as the map provider.
        return serverSwitcher;
    }
}
