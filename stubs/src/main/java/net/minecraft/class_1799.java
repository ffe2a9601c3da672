// Stand-in for Minecraft's item stack (intermediary name class_1799).
package net.minecraft;

public final class class_1799 {
    private final class_1792 item;
    private final class_9326 components;

    public class_1799(class_1792 item, class_9326 components) {
        this.item = item;
        this.components = components;
    }

    public class_6880<class_1792> method_41409() {
        // Builds a fresh entry, unlike Minecraft's shared registry reference.
        return new class_6880<>(item, item.id);
    }

    public class_9326 method_57380() {
        return components;
    }
}
