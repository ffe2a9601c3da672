// Stand-in for Minecraft's items (intermediary name class_1802): the ones the host can drop.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8575 = new class_1792("player_head");
    public static final class_1792 field_8107 = new class_1792("arrow");
    public static final class_1792 field_17525 = new class_1792("sunflower");
    public static final class_1792 field_8466 = new class_1792("ender_chest");
    public static final class_1792 field_8494 = new class_1792("gold_block");
}
