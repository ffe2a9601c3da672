// Stand-in for Minecraft's player-like entity (intermediary name class_11890): its size in each pose.
package net.minecraft;

public class class_11890 extends class_1309 {
    public class_11890(int id) {
        super(id);
    }

    public class_4048 method_55694(class_4050 pose) {
        return switch (pose) {
            case field_18081 -> new class_4048(0.6F, 1.5F, 1.27F);
            case field_18079, field_18077 -> new class_4048(0.6F, 0.6F, 0.4F);
            case field_18078 -> new class_4048(0.2F, 0.2F, 0.2F);
            default -> new class_4048(0.6F, 1.8F, 1.62F);
        };
    }
}
