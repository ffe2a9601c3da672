// Stand-in for Minecraft's entity pose (intermediary name class_4050).
package net.minecraft;

public enum class_4050 {
    field_18076,
    field_18077,
    field_18078,
    field_18079,
    field_18081
}
