/*
 * Counts server ticks on the client by hooking the start of incoming packet handling on the
 * connection. Each clientbound ping advances the shared absolute tick and, while a game is
 * tracked, updates that game's ticker and fires the tick event with the game's id.
 */
package xyz.elteto.zombiesutils.core.mixin;

import io.netty.channel.ChannelHandlerContext;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.CommonPacketTypes;

import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.elteto.zombiesutils.api.event.ZombiesTickEvent;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;
import xyz.elteto.zombiesutils.core.game.impl.DefaultGame;
import xyz.elteto.zombiesutils.core.utils.ServerAbsoluteTicker;

@Mixin(Connection.class)
public abstract class ServerTickMixin {
    @Inject(method = "channelRead0*", at = @At("HEAD"))
    private void zombiesutils$onPingPacket(ChannelHandlerContext ctx, @NonNull Packet<?> packet, CallbackInfo ci) {
        // Only ping packets count, and the absolute tick advances even when no game is running, so
        // it keeps counting up from the last value set by time packets.
        if (packet.type() == CommonPacketTypes.CLIENTBOUND_PING) {
            ServerAbsoluteTicker.increment();
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
            if (game != null) {
                game.updateTicker();
                ZombiesTickEvent.EVENT.invoker().onServerTick(game.getId());
            }
        }
    }
}
