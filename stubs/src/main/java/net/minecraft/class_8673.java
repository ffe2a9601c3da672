// Stand-in for Minecraft's common client packet listener (intermediary name class_8673).
package net.minecraft;

public abstract class class_8673 {
    protected final class_310 field_45588;

    protected class_8673(class_310 client, class_2535 connection, class_8675 state) {
        this.field_45588 = client;
    }
}
