// Stand-in for Minecraft's game renderer (intermediary name class_757): the field of view and the projection.
package net.minecraft;

import org.joml.Matrix4f;

public class class_757 {
    private final class_4184 camera = new class_4184();
    public float fov = 70.0F;

    public class_4184 method_19418() {
        return camera;
    }

    /** Minecraft keeps this private; the stand-in lets an invoker subclass reach it. */
    protected float method_3196(class_4184 camera, float tickProgress, boolean changingFov) {
        return fov;
    }

    public Matrix4f method_22973(float fovDegrees) {
        return new Matrix4f().perspective((float) Math.toRadians(fovDegrees), 16F / 9F, 0.05F, 1024F);
    }
}
