/*
 * Client-only hook on class_11890 that changes the class_4048 returned by method_55694 for one
 * pose value and leaves every other result as it was.
 */
package xyz.elteto.zombiesutils.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11890;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(class_11890.class)
public class EyeHeightMixin {
    @ModifyReturnValue(method = "method_55694", at = @At("RETURN"))
    public class_4048 zombiesutils$sneakTweak(class_4048 original, class_4050 pose) {
        // Only the class_4050.field_18081 pose gets method_55685(1.54f) applied to the original
        // result; the check uses reference equality.
        if (class_4050.field_18081 == pose)
            return original.method_55685(1.54f);
        return original;
    }
}
