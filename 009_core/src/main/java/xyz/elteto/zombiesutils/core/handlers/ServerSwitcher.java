/*
 * Tracks the player's current server from location packets delivered through HypixelModAPI, and
 * answers map queries from the last reported mode. The constructor subscribes to the packet and
 * registers handle, after which each packet overwrites both fields. getZombiesMap and isZombies
 * read only mode, so they report nothing until a packet carrying a mode arrives.
 */
package xyz.elteto.zombiesutils.core.handlers;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.hypixel.modapi.HypixelModAPI;
import net.hypixel.modapi.packet.impl.clientbound.event.ClientboundLocationPacket;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.api.game.Map;
import xyz.elteto.zombiesutils.api.game.MapProvider;

@Environment(EnvType.CLIENT)
public class ServerSwitcher implements MapProvider {
    private String serverNumber;
    private String mode;

    public ServerSwitcher() {
        HypixelModAPI.getInstance().subscribeToEventPacket(ClientboundLocationPacket.class);
        HypixelModAPI.getInstance().<ClientboundLocationPacket>createHandler(
                ClientboundLocationPacket.class,
                this::handle
        );
    }

    private void handle(@NonNull ClientboundLocationPacket packet) {
        serverNumber = packet.getServerName();
        // An absent mode is stored as null, which makes getZombiesMap return empty and isZombies
        // return false.
        mode = packet.getMode().orElse(null);
    }

    public String getServerNumber() {
        return serverNumber;
    }

    public Optional<Map> getZombiesMap() {
        if (mode == null) return Optional.empty();
        // Only four exact mode strings map to a Map. For example, "ZOMBIES_PRISON" gives
        // Map.PRISON, and any other string gives empty.
        return switch (mode) {
            case "ZOMBIES_DEAD_END" -> Optional.of(Map.DEAD_END);
            case "ZOMBIES_BAD_BLOOD" -> Optional.of(Map.BAD_BLOOD);
            case "ZOMBIES_ALIEN_ARCADIUM" -> Optional.of(Map.ALIEN_ARCADIUM);
            case "ZOMBIES_PRISON" -> Optional.of(Map.PRISON);
            default -> Optional.empty();
        };
    }

    public boolean isZombies() {
        if (mode == null) return false;
        return switch (mode) {
            case "ZOMBIES_DEAD_END",
                 "ZOMBIES_PRISON",
                 "ZOMBIES_BAD_BLOOD",
                 "ZOMBIES_ALIEN_ARCADIUM" -> true;
            default -> false;
        };
    }
}
