// Stand-in for Minecraft's packet processor (intermediary name class_11980): the thread packets are handled on.
package net.minecraft;

public final class class_11980 {
    final Thread thread;

    class_11980(Thread thread) {
        this.thread = thread;
    }
}
