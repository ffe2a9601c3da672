// Stand-in for Minecraft's world time packet (intermediary name class_2761).
package net.minecraft;

public record class_2761(long comp_3219) implements class_2596<class_2602> {
}
