package xyz.elteto.zombiesutils.core.handlers;

import net.hypixel.modapi.HypixelModAPI;
import net.hypixel.modapi.packet.impl.clientbound.event.ClientboundLocationPacket;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

import xyz.elteto.zombiesutils.api.event.JoinedZombiesEvent;
import xyz.elteto.zombiesutils.api.game.Map;

public class ServerSwitcher  {

    private String serverNumber;
    private String mode;

    public ServerSwitcher() {
        // Subscribing happens in the constructor, so building a second instance would register a
        // second handler.
        HypixelModAPI.getInstance().subscribeToEventPacket(ClientboundLocationPacket.class);
        HypixelModAPI.getInstance().createHandler(ClientboundLocationPacket.class, this::handle);
    }

    private void handle(@NonNull ClientboundLocationPacket packet) {
        // Every location packet overwrites both fields. A packet without a mode clears it, so
        // isZombies turns false. The join event fires on every packet naming a Zombies map, even a
        // repeated one.
        serverNumber = packet.getServerName();
        mode = packet.getMode().orElse(null);
        Map map = getZombiesMap();
        if (map != null) {
            JoinedZombiesEvent.EVENT.invoker().onJoin(map, serverNumber);
        }
    }

    public @Nullable String getServerNumber() {
        return serverNumber;
    }

    public @Nullable Map getZombiesMap() {
        if (mode == null) return null;
        // Unknown modes give null.
        return switch (mode) {
            case "ZOMBIES_DEAD_END" -> Map.DEAD_END;
            case "ZOMBIES_BAD_BLOOD" -> Map.BAD_BLOOD;
            case "ZOMBIES_ALIEN_ARCADIUM" -> Map.ALIEN_ARCADIUM;
            case "ZOMBIES_PRISON" -> Map.PRISON;
            default -> null;
        };
    }

    /**
     * @return {@code true} if the user is currently on a zombies mode server. In specific, {@code false} is only returned if either the user is not on a server or if the current mode is not Zombies.
     */
    public boolean isZombies() {
        // These four modes must stay in step with getZombiesMap.
        return mode != null && switch (mode) {
            case "ZOMBIES_DEAD_END", "ZOMBIES_PRISON", "ZOMBIES_BAD_BLOOD", "ZOMBIES_ALIEN_ARCADIUM" -> true;
            default -> false;
        };
    }

}
