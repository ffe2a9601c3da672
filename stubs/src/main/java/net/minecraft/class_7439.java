// Stand-in for Minecraft's system chat packet (intermediary name class_7439).
package net.minecraft;

public record class_7439(class_2561 comp_763, boolean comp_764) implements class_2596<class_2602> {
}
