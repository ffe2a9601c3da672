/*
 * Fades the cape of other players drawn by class_972's method_4177 by redirecting its method_73489
 * submission. Under RANGE_BASED_TRANSPARENCY with a config alpha other than 255, the cape goes
 * through method_73490 instead, with a layer built from the skin textures and a tint that carries
 * the alpha. Every other case makes the original call with the original arguments.
 */
package xyz.elteto.zombiesutils.mixin.playervis;

import com.llamalad7.mixinextras.sugar.Local;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_8685;
import net.minecraft.class_972;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import xyz.elteto.zombiesutils.ZombiesUtils;
import xyz.elteto.zombiesutils.config.categories.PlayerVisibilityConfig;

@Environment(EnvType.CLIENT)
@Mixin(class_972.class)
public class CapeVisibilityMixin {

    /**
     * skinTextures is a class_8685 local captured from method_4177; in the faded path, the layer
     * built from its comp_1627().comp_3627() replaces renderLayer.
     */
    @Redirect(method = "method_4177", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_11659;method_73489(Lnet/minecraft/class_3879;Ljava/lang/Object;Lnet/minecraft/class_4587;Lnet/minecraft/class_1921;IIILnet/minecraft/class_11683$class_11792;)V"))
    private <S> void zombiesutils$alphaCape(class_11659 instance, class_3879<? super S> model, S state, class_4587 matrices, class_1921 renderLayer, int light, int overlay, int outlineColor, class_11683.@Nullable class_11792 crumblingOverlay, @Local class_8685 skinTextures) {
        PlayerVisibilityConfig config = ZombiesUtils.instance.getConfig().playerVisibility;

        if (state instanceof class_10055 playerState) {
            // the local player itself is left untouched
            if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1724.method_5628() == playerState.field_53528) {
                // Because this is a redirect, returning without this call would drop the cape
                // entirely.
                instance.method_73489(model, state, matrices, renderLayer, light, overlay, outlineColor, crumblingOverlay);
                return;
            }
            int alpha = config.getAlpha(playerState.field_53332);

            if (config.style == PlayerVisibilityConfig.PlayerVisibilityStyle.RANGE_BASED_TRANSPARENCY && alpha != 255) {
                // White RGB with the configured alpha in the top byte: alpha 128 gives 0x80FFFFFF.
                int tint = (alpha << 24) | 0x00FFFFFF;
                // The tint goes in the slot after overlay, and the argument after it is passed as
                // null; outlineColor and crumblingOverlay keep their values.
                instance.method_73490(model, state, matrices, class_12249.method_76000(skinTextures.comp_1627().comp_3627()), light, overlay, tint, null, outlineColor, crumblingOverlay);
            } else {
                instance.method_73489(model, state, matrices, renderLayer, light, overlay, outlineColor, crumblingOverlay);
            }
        } else {
            // States that are not player states go through unchanged.
            instance.method_73489(model, state, matrices, renderLayer, light, overlay, outlineColor, crumblingOverlay);
        }
    }
}
