/*
 * On each game tick, looks up the tracked game and the local player and checks every current wave
 * against a sound schedule taken from WaveTimingConfig. A wave's schedule has count points spaced
 * interval ticks apart, ending at its spawn tick. When the round time hits one of them, the on or
 * pre sound plays through the player's method_5783 with its pitch and volume.
 */
package xyz.elteto.zombiesutils.handler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_746;

import xyz.elteto.zombiesutils.ZombiesUtils;
import xyz.elteto.zombiesutils.api.ZombiesUtilsApi;
import xyz.elteto.zombiesutils.api.event.ZombiesTickEvent;
import xyz.elteto.zombiesutils.api.game.Game;
import xyz.elteto.zombiesutils.api.game.ZombiesInstanceID;
import xyz.elteto.zombiesutils.api.game.resources.waves.Wave;
import xyz.elteto.zombiesutils.config.categories.WaveTimingConfig;

@Environment(EnvType.CLIENT)
public class WaveTiming {

    public WaveTiming() {
        ZombiesTickEvent.EVENT.register(this::onTick);
    }

    private void onTick(ZombiesInstanceID id) {
        Game game = ZombiesUtilsApi.getBackend().getGameProvider().getGameForId(id);
        class_746 player = class_310.method_1551().field_1724;
        if (game == null || player == null)
            return;

        WaveTimingConfig config = ZombiesUtils.instance.getConfig().waveTiming;

        // sounds play every interval ticks before a wave; i == 0 is the spawn itself
        for (Wave wave : game.currentWaves()) {
            for (int i = config.getCount() - 1; i >= 0; i--) {
                // Example: interval 20, count 3 and a wave at tick 400 match at 360 and 380 (pre)
                // and 400 (on); only exact tick equality triggers, and count 0 skips the inner
                // loop so nothing plays.
                if (game.roundTime() == wave.ticks() - config.getInterval() * i) {
                    class_2960 sound = i == 0 ? config.getOnSound() : config.getPreSound();
                    float pitch = i == 0 ? config.getOnPitch() : config.getPrePitch();
                    float volume = i == 0 ? config.getOnVolume() : config.getPreVolume();
                    player.method_5783(class_3414.method_47908(sound), volume, pitch);
                    // Returning here plays at most one sound per tick, even when two waves'
                    // schedules hit the same tick.
                    return;
                }
            }
        }

    }

}
