/*
 * Mixes into class_2535 so that, at the start of each method_10770 call, a packet whose
 * method_65080() equals class_9152.field_48634 fires ServerTickEvent. That event drives
 * DumbTimerProvider's tick counting.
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

@Environment(EnvType.CLIENT)
@Mixin(class_2535.class)
public abstract class ServerTickMixin {
    /**
     * The trailing * in the target name makes the injector match method_10770 whatever its
     * descriptor.
     */
    @Inject(method = "method_10770*", at = @At("HEAD"))
    private void zombiesutils$onPingPacket(ChannelHandlerContext channelHandlerContext, @NonNull class_2596<?> packet, CallbackInfo ci) {
        if (packet.method_65080() == class_9152.field_48634) {
            ServerTickEvent.EVENT.invoker().onServerTick();
        }
    }
}
