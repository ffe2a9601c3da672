// Stand-in for the Hypixel Mod API: handlers per packet class; event packets reach only subscribed classes.
package net.hypixel.modapi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.hypixel.modapi.handler.ClientboundPacketHandler;

public final class HypixelModAPI {
    private static final HypixelModAPI INSTANCE = new HypixelModAPI();
    private final Set<Class<?>> subscribed = new HashSet<>();
    private final List<Registration<?>> handlers = new ArrayList<>();

    private record Registration<T>(Class<T> type, ClientboundPacketHandler<T> handler) {
        void offer(Object packet) {
            if (type.isInstance(packet)) {
                handler.handle(type.cast(packet));
            }
        }
    }

    public static HypixelModAPI getInstance() {
        return INSTANCE;
    }

    public void subscribeToEventPacket(Class<?> packetClass) {
        subscribed.add(packetClass);
    }

    public <T> void createHandler(Class<T> packetClass, ClientboundPacketHandler<T> handler) {
        handlers.add(new Registration<>(packetClass, handler));
    }

    /** Host hook: the server sends an event packet. */
    public void handle(Object packet) {
        if (!subscribed.contains(packet.getClass())) {
            return;
        }
        for (Registration<?> registration : List.copyOf(handlers)) {
            registration.offer(packet);
        }
    }
}
