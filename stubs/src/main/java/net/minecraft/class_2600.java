// Stand-in for Minecraft's network thread utilities (intermediary name class_2600).
package net.minecraft;

public final class class_2600 {
    /** Packets must be handled on the client thread; the host reads every packet there. */
    public static <T extends class_2547> void method_11074(class_2596<T> packet, T listener, class_11980 processor) {
        if (Thread.currentThread() != processor.thread) {
            throw new IllegalStateException("Packet " + packet + " handled off the client thread");
        }
    }
}
