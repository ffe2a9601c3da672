/*
 * Fabric event whose invoker forwards a game instance ID to each registered listener's
 * onServerTick.
 */
package xyz.elteto.zombiesutils.api.event;

import javax.annotation.Nonnull;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

import xyz.elteto.zombiesutils.api.game.ZombiesInstanceID;

public interface ZombiesTickEvent {
    Event<ZombiesTickEvent> EVENT = EventFactory.createArrayBacked(ZombiesTickEvent.class,
            (listeners) -> (game) -> {
                for (ZombiesTickEvent listener : listeners) {
                    listener.onServerTick(game);
                }
            });

    /**
     * Receives only the ID; GameProvider.getGameForId resolves it to a Game and may return null.
     */
    void onServerTick(@Nonnull ZombiesInstanceID game);
}
