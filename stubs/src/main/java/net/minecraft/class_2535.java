// Stand-in for Minecraft's client connection (intermediary name class_2535).
package net.minecraft;

public class class_2535 {
}
