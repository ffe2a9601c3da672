/*
 * Fabric event that delivers each Split to all registered listeners in turn.
 */
package xyz.elteto.zombiesutils.api.event;

import javax.annotation.Nonnull;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public interface SplitEvent {
    Event<SplitEvent> EVENT = EventFactory.createArrayBacked(SplitEvent.class,
            (listeners) -> (split) -> {
                for (SplitEvent listener : listeners) {
                    listener.onSplit(split);
                }
            });

    void onSplit(@Nonnull Split split);
}
