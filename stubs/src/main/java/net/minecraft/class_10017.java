// Stand-in for Minecraft's entity render state (intermediary name class_10017).
package net.minecraft;

public class class_10017 {
    public double field_53332;
}
