// Stand-in for the Hypixel Mod API's packet handler.
package net.hypixel.modapi.handler;

@FunctionalInterface
public interface ClientboundPacketHandler<T> {
    void handle(T packet);
}
