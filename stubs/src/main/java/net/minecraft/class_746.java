// Stand-in for Minecraft's local player (intermediary name class_746): chat and sounds go to the host's output.
package net.minecraft;

import java.util.function.Consumer;

public class class_746 extends class_11890 {
    private final Consumer<String> out;
    public float yaw;
    public float pitch;

    public class_746(int id, Consumer<String> out) {
        super(id);
        this.out = out;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        message.getString().lines().forEach(line -> out.accept("[chat] " + line));
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        out.accept("[sound] %s %s %s".formatted(sound.id(), volume, pitch));
    }

    public float method_5705(float tickProgress) {
        return yaw;
    }

    public float method_5695(float tickProgress) {
        return pitch;
    }
}
