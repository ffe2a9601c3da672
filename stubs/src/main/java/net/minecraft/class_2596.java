// Stand-in for Minecraft's packet (intermediary name class_2596).
package net.minecraft;

public interface class_2596<T extends class_2547> {
    /** Each stand-in packet but the ping names its own class as its type. */
    default class_9145<?> method_65080() {
        return new class_9145<>(getClass().getSimpleName());
    }
}
