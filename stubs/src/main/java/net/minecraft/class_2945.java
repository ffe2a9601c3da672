// Stand-in for Minecraft's entity data tracker (intermediary name class_2945).
package net.minecraft;

public class class_2945 {
    public record class_7834<T>(int id, T comp_1117) {
    }
}
