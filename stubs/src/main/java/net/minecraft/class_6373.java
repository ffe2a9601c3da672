// Stand-in for Minecraft's ping packet (intermediary name class_6373), sent by the server every tick.
package net.minecraft;

public record class_6373(int parameter) implements class_2596<class_2602> {
    @Override
    public class_9145<class_6373> method_65080() {
        return class_9152.field_48634;
    }
}
