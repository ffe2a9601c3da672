// Stand-in for Minecraft's draw context (intermediary name class_332): drawn text goes to the host, which prints it.
package net.minecraft;

import java.util.function.Consumer;

public class class_332 {
    private final int width;
    private final int height;
    private final Consumer<String> out;

    public class_332(int width, int height, Consumer<String> out) {
        this.width = width;
        this.height = height;
        this.out = out;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        out.accept("[hud] %d %d %08X %s".formatted(x, y, color, text));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }
}
