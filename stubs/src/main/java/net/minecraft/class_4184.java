// Stand-in for Minecraft's camera (intermediary name class_4184).
package net.minecraft;

public class class_4184 {
}
