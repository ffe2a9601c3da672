// Stand-in for Minecraft's projection holder (intermediary name class_11200).
package net.minecraft;

public class class_11200 {
    public interface class_11204 {
    }
}
