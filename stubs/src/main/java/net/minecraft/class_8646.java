// Stand-in for Minecraft's scoreboard display slot (intermediary name class_8646).
package net.minecraft;

public enum class_8646 {
    field_45156,
    field_45157
}
