/*
 * Hides or fades other players drawn by class_922 according to the playerVisibility config. The
 * HEAD hook on method_4054 cancels the whole draw for every other player under NEVER. Under
 * RANGE_BASED it cancels only for players whose config alpha is not 255. Under
 * RANGE_BASED_TRANSPARENCY with such an alpha, the stored color in method_4054 becomes a white
 * tint with that alpha, and method_24302 returns a method_76002 layer of the player's texture. The
 * local player, and every state while there is no local player, passes through all three hooks
 * unchanged.
 */
package xyz.elteto.zombiesutils.mixin.playervis;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_897;
import net.minecraft.class_922;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.elteto.zombiesutils.ZombiesUtils;
import xyz.elteto.zombiesutils.config.categories.PlayerVisibilityConfig;

/**
 * The generic parameters and supertypes mirror class_922, so the shadow method and the state types
 * type-check against it.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public abstract class PlayerVisibilityMixin<T extends class_1309, S extends class_10042, M extends class_583<? super S>> extends class_897<T, S> implements class_3883<S, M> {
    /**
     * Only here because class_897 needs a constructor call to compile.
     */
    protected PlayerVisibilityMixin(class_5617.class_5618 context) {
        super(context);
    }

    /**
     * Bound to the target's method_3885; it supplies the class_2960 passed to method_76002 below.
     */
    @Shadow
    public abstract class_2960 method_3885(S state);

    // replaces the model tint of other players with a white tint carrying the configured alpha
    @ModifyVariable(method = "method_4054", at = @At("STORE"), ordinal = 2)
    private int zombiesutils$alphaPlayer(int color, @Local(argsOnly = true) class_10042 state) {
        // Targets the third int local stored in method_4054; the state parameter is captured as
        // class_10042 and narrowed below.
        PlayerVisibilityConfig config = ZombiesUtils.instance.getConfig().playerVisibility;

        if (state instanceof class_10055 playerState) {

            // the local player itself is left untouched
            if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1724.method_5628() == playerState.field_53528) {
                return color;
            }

            int alpha = config.getAlpha(playerState.field_53332);

            if (config.style == PlayerVisibilityConfig.PlayerVisibilityStyle.RANGE_BASED_TRANSPARENCY && alpha != 255) {
                // Unlike the armor hook, this drops the original RGB: alpha 64 gives 0x40FFFFFF, a
                // plain white tint.
                return (alpha << 24) | 0x00FFFFFF;
            } else {
                return color;
            }
        } else {
            return color;
        }
    }

    // swaps in a translucent render layer so the alpha from above takes effect
    @ModifyReturnValue(method = "method_24302", at = @At("RETURN"))
    private class_1921 zombiesutils$renderLayer(@Nullable class_1921 original, S state, boolean showBody, boolean translucent, boolean showOutline) {
        // original may be null, but the faded path never returns it and builds its own layer from
        // the state's texture instead.
        PlayerVisibilityConfig config = ZombiesUtils.instance.getConfig().playerVisibility;

        if (state instanceof class_10055 playerState) {
            // the local player itself is left untouched
            if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1724.method_5628() == playerState.field_53528) {
                return original;
            }
            int alpha = config.getAlpha(playerState.field_53332);

            if (config.style == PlayerVisibilityConfig.PlayerVisibilityStyle.RANGE_BASED_TRANSPARENCY && alpha != 255) {
                return class_12249.method_76002(this.method_3885(state));
            }
        }
        return original;
    }

    /**
     * Cancelling at HEAD returns from method_4054 at once, so a hidden player never reaches the
     * tint store above.
     */
    @Inject(method = "method_4054", at = @At("HEAD"), cancellable = true)
    private void zombiesutils$shouldRender(S state, class_4587 matrixStack, class_11659 orderedRenderCommandQueue, class_12075 cameraRenderState, CallbackInfo ci) {
        PlayerVisibilityConfig config = ZombiesUtils.instance.getConfig().playerVisibility;

        if (state instanceof class_10055 playerState) {
            // the local player is always rendered
            if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1724.method_5628() == playerState.field_53528) {
                return;
            }

            // RANGE_BASED hides outright any player the transparency style would fade: alpha 128
            // means the player is not drawn, while alpha 255 still draws normally.
            // RANGE_BASED_TRANSPARENCY falls through to the fading hooks.
            if (config.style == PlayerVisibilityConfig.PlayerVisibilityStyle.NEVER ||
                    (config.style == PlayerVisibilityConfig.PlayerVisibilityStyle.RANGE_BASED && config.getAlpha(state.field_53332) != 255)) {
                ci.cancel();
            }
        }
    }
}
