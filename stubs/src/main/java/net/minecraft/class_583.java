// Stand-in for Minecraft's entity model (intermediary name class_583).
package net.minecraft;

public class class_583<S> extends class_3879<S> {
}
