// Stand-in for Minecraft's entity dimensions (intermediary name class_4048).
package net.minecraft;

public record class_4048(float width, float height, float eyeHeight) {
    public class_4048 method_55685(float eyeHeight) {
        return new class_4048(width, height, eyeHeight);
    }
}
