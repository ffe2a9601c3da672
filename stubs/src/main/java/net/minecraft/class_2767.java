// Stand-in for Minecraft's sound packet (intermediary name class_2767).
package net.minecraft;

public record class_2767(class_6880<class_3414> sound) implements class_2596<class_2602> {
    public class_6880<class_3414> method_11894() {
        return sound;
    }
}
