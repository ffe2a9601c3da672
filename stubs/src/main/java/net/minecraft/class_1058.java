// Stand-in for Minecraft's sprite (intermediary name class_1058).
package net.minecraft;

public class class_1058 {
}
