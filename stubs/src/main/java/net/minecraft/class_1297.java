// Stand-in for Minecraft's entity (intermediary name class_1297): an id and its age in ticks.
package net.minecraft;

public class class_1297 {
    private final int id;
    public int field_6012;

    public class_1297(int id) {
        this.id = id;
    }

    public int method_5628() {
        return id;
    }
}
