// Stand-in for Minecraft's item (intermediary name class_1792).
package net.minecraft;

public class class_1792 {
    final class_2960 id;

    class_1792(String path) {
        this.id = class_2960.method_60656(path);
    }
}
