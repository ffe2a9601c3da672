/*
 * Counts, for each run of class_761's method_72917, how many times it calls method_24515 on a
 * class_1297, and keeps the tally in the shared ZombiesUtils renderer. The counter is reset when
 * the method starts and bumped before each such call.
 */
package xyz.elteto.zombiesutils.mixin.entitycounter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11658;
import net.minecraft.class_4184;
import net.minecraft.class_4604;
import net.minecraft.class_761;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.elteto.zombiesutils.ZombiesUtils;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class EntityCounterMixin {
    /**
     * Fires before every call to the target inside method_72917, so a call inside a loop adds one
     * per iteration.
     */
    @Inject(method = "method_72917", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_24515()Lnet/minecraft/class_2338;"))
    public void zombiesutils$addFrustumEntity(class_4184 camera, class_4604 frustum, class_9779 tickCounter, class_11658 renderStates, CallbackInfo ci) {
        ZombiesUtils.instance.renderer.incrementEntityCounter();
    }

    /**
     * HEAD runs before any of those calls, so once a run ends the counter holds only that run's
     * count.
     */
    @Inject(method = "method_72917", at = @At("HEAD"))
    public void zombiesutils$resetFrustumEntities(class_4184 camera, class_4604 frustum, class_9779 tickCounter, class_11658 renderStates, CallbackInfo ci) {
        ZombiesUtils.instance.renderer.resetEntityCounter();
    }
}
