// Stand-in for Minecraft's cape feature renderer (intermediary name class_972).
package net.minecraft;

public class class_972 {
}
