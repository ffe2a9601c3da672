// Stand-in for Minecraft's click event (intermediary name class_2558).
package net.minecraft;

public interface class_2558 {
    record class_10610(String command) implements class_2558 {
    }
}
