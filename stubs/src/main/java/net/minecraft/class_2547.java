// Stand-in for Minecraft's packet listener (intermediary name class_2547).
package net.minecraft;

public interface class_2547 {
}
