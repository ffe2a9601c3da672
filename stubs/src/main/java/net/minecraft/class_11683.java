// Stand-in for Minecraft's model feature renderer (intermediary name class_11683).
package net.minecraft;

public class class_11683 {
    public static class class_11792 {
    }
}
