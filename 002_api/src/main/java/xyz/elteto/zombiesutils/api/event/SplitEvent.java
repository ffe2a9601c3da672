package xyz.elteto.zombiesutils.api.event;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

/**
 * Called on every split.
 */
public interface SplitEvent {
    /**
     * Listeners run in registration order and all receive the same Split; an exception from one
     * skips the remaining listeners for that split.
     */
    Event<SplitEvent> SERVER = EventFactory.<SplitEvent>createArrayBacked(
        SplitEvent.class,
        listeners -> split -> {
            for (SplitEvent listener : listeners) {
                listener.onSplit(split);
            }
        }
    );

    /**
     * Called once on every split.
     *
     * @param split the {@link Split} that was passed
     */
    void onSplit(Split split);


    /**
     * Record containing a split
     *
     * @param passedRound The round that was just passed
     * @param roundTime round time
     * @param gameTime game time
     */
    record Split(byte passedRound, int roundTime, int gameTime) {}
}
