/*
 * Counts server ticks on the client by hooking the start of class_2535's method_10770. Each packet
 * whose method_65080() is class_9152.field_48634 advances ServerAbsoluteTicker by one and fires
 * ServerTickEvent. When a current DefaultGame exists, it also updates that game's ticker and fires
 * ZombiesTickEvent with the game's id.
 */
package xyz.elteto.zombiesutils.core.mixin;

import io.netty.channel.ChannelHandlerContext;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2535;
import net.minecraft.class_2596;
import net.minecraft.class_9152;

import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.elteto.zombiesutils.api.event.ServerTickEvent;
import xyz.elteto.zombiesutils.api.event.ZombiesTickEvent;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;
import xyz.elteto.zombiesutils.core.game.impl.DefaultGame;
import xyz.elteto.zombiesutils.core.utils.ServerAbsoluteTicker;

@Environment(EnvType.CLIENT)
@Mixin(class_2535.class)
public abstract class ServerTickMixin {

    @Inject(method = "method_10770*", at = @At("HEAD"))
    private void zombiesutils$onPingPacket(ChannelHandlerContext channelHandlerContext, @NonNull class_2596<?> packet, CallbackInfo ci) {
        if (packet.method_65080() == class_9152.field_48634) {
            // The counter is advanced before any listener runs, so ServerTickEvent handlers that
            // call getTick see the new value.
            ServerAbsoluteTicker.increment();
            ServerTickEvent.EVENT.invoker().onServerTick();

            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
            if (game != null) {

                // The game's ticker is updated first, so ZombiesTickEvent listeners see the game
                // already advanced for this tick.
                game.updateTicker();

                ZombiesTickEvent.EVENT.invoker().onServerTick(game.getId());
            }
        }
    }

}
