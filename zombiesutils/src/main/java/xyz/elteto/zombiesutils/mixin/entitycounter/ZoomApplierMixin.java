/*
 * Makes class_757's method_74751 return the matrix from method_22973 for the same tickDelta, so
 * method_74751's own body is skipped entirely.
 */
package xyz.elteto.zombiesutils.mixin.entitycounter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11200;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class ZoomApplierMixin implements class_11200.class_11204, AutoCloseable {
    /**
     * Shadow bound to the target's real method_22973; it is abstract because Mixin supplies the
     * body.
     */
    @Shadow
    public abstract Matrix4f method_22973(float tickDelta);

    /**
     * Setting a return value on a cancellable HEAD callback cancels the target, so none of its
     * original code runs.
     */
    @Inject(method = "method_74751", at = @At("HEAD"), cancellable = true)
    private void zombiesutils$ignoreSettingsFov(float tickDelta, @NonNull CallbackInfoReturnable<Matrix4f> cir) {
        cir.setReturnValue(this.method_22973(tickDelta));
    }
}
