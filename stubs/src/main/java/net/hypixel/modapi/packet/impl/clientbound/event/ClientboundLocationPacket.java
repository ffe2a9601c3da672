// Stand-in for the Hypixel Mod API's location event packet.
package net.hypixel.modapi.packet.impl.clientbound.event;

import java.util.Optional;

/**
 * Keeps only server name and mode, unlike the API's packet.
 */
public class ClientboundLocationPacket {
    private final String serverName;
    private final String mode;

    public ClientboundLocationPacket(String serverName, String mode) {
        this.serverName = serverName;
        this.mode = mode;
    }

    public String getServerName() {
        return serverName;
    }

    public Optional<String> getMode() {
        return Optional.ofNullable(mode);
    }
}
