// Stand-in for Minecraft's world render state (intermediary name class_11658).
package net.minecraft;

public class class_11658 {
}
