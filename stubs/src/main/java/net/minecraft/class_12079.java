// Stand-in for Minecraft's texture asset (a stand-in name for the class that skin textures hold).
package net.minecraft;

public record class_12079(class_2960 comp_3627) {
}
