/*
 * Defines a Fabric event that fires when a power-up spawns. Its array-backed invoker passes the
 * game instance's ID and the power-up kind to each registered listener in turn.
 */
package xyz.elteto.zombiesutils.api.event;

import javax.annotation.Nonnull;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

import xyz.elteto.zombiesutils.api.game.ZombiesInstanceID;

public interface PowerUpSpawnEvent {
    Event<PowerUpSpawnEvent> EVENT = EventFactory.createArrayBacked(PowerUpSpawnEvent.class, listeners -> (id, powerUp) -> {
        for (PowerUpSpawnEvent listener : listeners) {
            listener.onSpawn(id, powerUp);
        }
    });

    void onSpawn(@Nonnull ZombiesInstanceID id, PowerUp powerUp);
}
