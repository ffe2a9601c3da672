// Stand-in for Minecraft's world renderer (intermediary name class_761).
package net.minecraft;

public class class_761 {
}
