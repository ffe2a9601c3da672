// Stand-in for Minecraft's model (intermediary name class_3879).
package net.minecraft;

public class class_3879<S> {
}
