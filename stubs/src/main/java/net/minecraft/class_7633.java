// Stand-in for Minecraft's tickable packet listener (intermediary name class_7633).
package net.minecraft;

public interface class_7633 extends class_2547 {
}
