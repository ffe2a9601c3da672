/*
 * Lets mod code call class_757's method_3196 through an invoker interface.
 */
package xyz.elteto.zombiesutils.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public interface GameRendererInvoker {
    /**
     * Callers cast a class_757 instance to this interface; Mixin forwards the call and all three
     * arguments to method_3196.
     */
    @Invoker("method_3196")
    float zombiesutils$invokeGetFov(class_4184 camera, float tickDelta, boolean changingFov);
}
