/*
 * Fabric event whose invoker passes a map and the string sn to every registered listener.
 */
package xyz.elteto.zombiesutils.api.event;

import javax.annotation.Nonnull;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

import xyz.elteto.zombiesutils.api.game.Map;

public interface JoinedZombiesEvent {
    Event<JoinedZombiesEvent> EVENT = EventFactory.createArrayBacked(JoinedZombiesEvent.class,
            (listeners) -> (map, sn) -> {
                for (JoinedZombiesEvent listener : listeners) {
                    listener.onJoin(map, sn);
                }
            });

    void onJoin(@Nonnull Map map, @Nonnull String sn);
}
