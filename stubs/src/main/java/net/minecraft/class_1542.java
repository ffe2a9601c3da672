// Stand-in for Minecraft's item entity (intermediary name class_1542).
package net.minecraft;

public class class_1542 extends class_1297 {
    public class_1542(int id) {
        super(id);
    }
}
