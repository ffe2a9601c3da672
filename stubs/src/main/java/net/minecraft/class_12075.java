// Stand-in for Minecraft's camera render state (intermediary name class_12075).
package net.minecraft;

public class class_12075 {
}
