// Stand-in for Minecraft's title packet (intermediary name class_5904).
package net.minecraft;

public record class_5904(class_2561 comp_2281) implements class_2596<class_2602> {
}
