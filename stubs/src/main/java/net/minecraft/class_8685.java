// Stand-in for Minecraft's skin textures (intermediary name class_8685); comp_1627 is the cape texture.
package net.minecraft;

public record class_8685(class_12079 comp_1627) {
}
