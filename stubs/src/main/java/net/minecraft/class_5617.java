// Stand-in for Minecraft's entity renderer factory (intermediary name class_5617).
package net.minecraft;

public interface class_5617 {
    class class_5618 {
    }
}
