// Stand-in for Minecraft's command registry access (intermediary name class_7157).
package net.minecraft;

public interface class_7157 {
}
