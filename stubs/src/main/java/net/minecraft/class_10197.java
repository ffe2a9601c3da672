// Stand-in for Minecraft's armour feature renderer (intermediary name class_10197).
package net.minecraft;

public class class_10197 {
}
