// Stand-in for Minecraft's text renderer (intermediary name class_327): a fixed 6-pixel advance per character.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * 6;
    }
}
