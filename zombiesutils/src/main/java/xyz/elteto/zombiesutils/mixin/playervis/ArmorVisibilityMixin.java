/*
 * Fades armor drawn by class_10197's method_64078 for players other than the local one. This
 * happens when the config style is RANGE_BASED_TRANSPARENCY and the config alpha for that player
 * is not 255. One hook writes that alpha into a stored color, and the other switches the armor
 * layer to method_75978. Both hooks repeat the same checks, so they agree on which players are
 * changed.
 */
package xyz.elteto.zombiesutils.mixin.playervis;

import com.llamalad7.mixinextras.sugar.Local;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_10197;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

import xyz.elteto.zombiesutils.ZombiesUtils;
import xyz.elteto.zombiesutils.config.categories.PlayerVisibilityConfig;

@Environment(EnvType.CLIENT)
@Mixin(class_10197.class)
public class ArmorVisibilityMixin {

    /**
     * Rewrites the sixth int local of method_64078 at the moment it is stored. When there is no
     * local player at all, the color is also returned unchanged.
     */
    @ModifyVariable(method = "method_64078", at = @At("STORE"), ordinal = 5)
    public <S> int zombiesutils$alphaArmor(int color, @Local(argsOnly = true) S state) {
        PlayerVisibilityConfig config = ZombiesUtils.instance.getConfig().playerVisibility;

        if (state instanceof class_10055 playerState) {
            // the local player itself is left untouched
            if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1724.method_5628() == playerState.field_53528) {
                return color;
            }
            int alpha = config.getAlpha(playerState.field_53332);

            if (config.style == PlayerVisibilityConfig.PlayerVisibilityStyle.RANGE_BASED_TRANSPARENCY && alpha != 255) {
                // Keeps the low 24 bits and replaces the top byte: color 0xFF804020 with alpha 128
                // becomes 0x80804020.
                return (color & 0x00FFFFFF) | (alpha << 24);
            }
        }
        return color;
    }

    /**
     * Replaces every call to method_75966 in method_64078, so each unchanged path must still make
     * that call with the same texture.
     */
    @Redirect(method = "method_64078", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_12249;method_75966(Lnet/minecraft/class_2960;)Lnet/minecraft/class_1921;"))
    public <S> class_1921 zombiesutils$alphaArmorLayer(class_2960 texture, @Local(argsOnly = true) S state) {
        PlayerVisibilityConfig config = ZombiesUtils.instance.getConfig().playerVisibility;

        if (state instanceof class_10055 playerState) {
            // the local player itself is left untouched
            if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1724.method_5628() == playerState.field_53528) {
                return class_12249.method_75966(texture);
            }
            int alpha = config.getAlpha(playerState.field_53332);

            if (config.style == PlayerVisibilityConfig.PlayerVisibilityStyle.RANGE_BASED_TRANSPARENCY && alpha != 255) {
                // This layer is paired with the alpha written into the color above, in place of
                // the method_75966 layer.
                return class_12249.method_75978(texture);
            }
        }
        return class_12249.method_75966(texture);
    }
}
