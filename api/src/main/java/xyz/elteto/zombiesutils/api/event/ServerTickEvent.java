package xyz.elteto.zombiesutils.api.event;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

/**
 * Called once on every server tick.
 */
public interface ServerTickEvent {
    /**
     * The invoker calls listeners in registration order; one that throws skips the rest for that
     * tick.
     */
    Event<ServerTickEvent> EVENT = EventFactory.createArrayBacked(
        ServerTickEvent.class,
        listeners -> () -> {
            for (ServerTickEvent listener : listeners) {
                listener.onServerTick();
            }
        }
    );

    /**
     * Called once on every server tick.
     */
    void onServerTick();
}
