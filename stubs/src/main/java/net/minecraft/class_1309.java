// Stand-in for Minecraft's living entity (intermediary name class_1309).
package net.minecraft;

public class class_1309 extends class_1297 {
    public class_1309(int id) {
        super(id);
    }
}
