/*
 * Follows the player's location through the Hypixel Mod API. The constructor subscribes to
 * location packets and registers a handler. That handler records the server name and mode from
 * each packet and fires the join event when the mode maps to a Zombies map. Every packet
 * overwrites both values, so they describe only the latest location.
 */
package xyz.elteto.zombiesutils.core.handlers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.hypixel.modapi.HypixelModAPI;
import net.hypixel.modapi.packet.impl.clientbound.event.ClientboundLocationPacket;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

import xyz.elteto.zombiesutils.api.event.JoinedZombiesEvent;
import xyz.elteto.zombiesutils.api.game.Map;

@Environment(EnvType.CLIENT)
public class ServerSwitcher {
  private String serverNumber;
  private String mode;

  public ServerSwitcher() {
    HypixelModAPI.getInstance().subscribeToEventPacket(ClientboundLocationPacket.class);
    HypixelModAPI.getInstance().createHandler(ClientboundLocationPacket.class,
        this::handle);
  }

  private void handle(@NonNull ClientboundLocationPacket packet) {
    this.serverNumber = packet.getServerName();
    // A packet without a mode clears it, so isZombies then returns false and getZombiesMap returns
    // null.
    this.mode = packet.getMode().orElse(null);
    Map map = this.getZombiesMap();
    if (map != null) {
      JoinedZombiesEvent.EVENT.invoker().onJoin(map, this.serverNumber);
    }
  }

  public @Nullable String getServerNumber() {
    return this.serverNumber;
  }

  public @Nullable Map getZombiesMap() {
    if (mode == null)
      return null;
    return switch (mode) {
      case "ZOMBIES_DEAD_END" -> Map.DEAD_END;
      case "ZOMBIES_BAD_BLOOD" -> Map.BAD_BLOOD;
      case "ZOMBIES_ALIEN_ARCADIUM" -> Map.ALIEN_ARCADIUM;
      case "ZOMBIES_PRISON" -> Map.PRISON;
      default -> null;
    };
  }

  public boolean isZombies() {
    if (mode != null) {
      // Accepts exactly the four modes that getZombiesMap resolves, so a true result means a map
      // is available.
      return switch (mode) {
        case "ZOMBIES_DEAD_END", "ZOMBIES_PRISON", "ZOMBIES_BAD_BLOOD", "ZOMBIES_ALIEN_ARCADIUM" -> true;
        default -> false;
      };
    }
    return false;
  }
}
