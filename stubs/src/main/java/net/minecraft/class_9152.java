// Stand-in for Minecraft's play packet types (intermediary name class_9152).
package net.minecraft;

public final class class_9152 {
    public static final class_9145<class_6373> field_48634 = new class_9145<>("clientbound/minecraft:ping");
}
