// Stand-in for Minecraft's frustum (intermediary name class_4604).
package net.minecraft;

public class class_4604 {
}
