/*
 * Watches sounds handled by class_634.method_11146 and treats chosen sounds as round ends. For
 * each round end it emits a SplitEvent.SERVER split carrying the current timer's round time, then
 * replaces the timer with a fresh one.
 */
package xyz.elteto.zombiesutils.core.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2767;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.elteto.zombiesutils.api.event.SplitEvent;
import xyz.elteto.zombiesutils.api.game.TimerProvider;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;
import xyz.elteto.zombiesutils.core.game.impl.DumbTimerProvider;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class SplitterMixin {
    /**
     * Static, so it is shared by every instance; it is true only while the last accepted round-end
     * sound was the curse.
     */
    @Unique
    private static boolean zombiesutils$alienUfoOpened = false;

    @Inject(method = "method_11146", at = @At("TAIL"))
    private void zombiesutils$onPlaySound(class_2767 packet, CallbackInfo ci) {
        if (!class_310.method_1551().method_18854()) return;

        // A round ends on the wither spawn or elder guardian curse sound
        String sound = packet.method_11894().method_55840();
        // && binds tighter than ||, so the wither sound is always accepted, while the curse is
        // accepted only if the last accepted sound was not the curse. For example, the sequence
        // curse, curse, wither gives two round ends.
        if (sound.equals("minecraft:entity.wither.spawn") || sound.equals("minecraft:entity.elder_guardian.curse") && !zombiesutils$alienUfoOpened) {
            zombiesutils$alienUfoOpened = sound.equals("minecraft:entity.elder_guardian.curse");

            // Before the first accepted sound no timer exists, so no split is emitted and the cast
            // reset creates the first timer.
            TimerProvider timerProvider = ZombiesUtilsCore.instance.getTimerProvider();
            timerProvider.getCurrentTimer().ifPresent(timer -> SplitEvent.SERVER.invoker().onSplit(
                    new SplitEvent.Split((byte) 0, timer.getRoundTime(), 0)
            ));

            ((DumbTimerProvider) timerProvider).reset();
        }
    }
}
