/*
 * Keeps one ServerTickedTimer advanced by ServerTickEvent. The constructor registers tick, which
 * does nothing until reset has created a timer. Each reset discards the old timer, so all counts
 * restart at zero.
 */
package xyz.elteto.zombiesutils.core.game.impl;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import xyz.elteto.zombiesutils.api.event.ServerTickEvent;
import xyz.elteto.zombiesutils.api.game.Timer;
import xyz.elteto.zombiesutils.api.game.TimerProvider;

@Environment(EnvType.CLIENT)
public class DumbTimerProvider implements TimerProvider {
    ServerTickedTimer timer;

    public DumbTimerProvider() {
        ServerTickEvent.EVENT.register(this::tick);
    }

    @Override
    public Optional<Timer> getCurrentTimer() {
        return Optional.ofNullable(timer);
    }

    private void tick() {
        if (timer != null) {
            timer.tick();
        }
    }

    public void reset() {
        timer = new ServerTickedTimer();
    }
}
