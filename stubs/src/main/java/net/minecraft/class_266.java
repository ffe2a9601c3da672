// Stand-in for Minecraft's scoreboard objective (intermediary name class_266).
package net.minecraft;

public class class_266 {
}
