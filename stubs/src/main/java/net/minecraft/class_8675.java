// Stand-in for Minecraft's client connection state (intermediary name class_8675).
package net.minecraft;

public class class_8675 {
}
