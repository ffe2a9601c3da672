// Stand-in for Minecraft's render layers (intermediary name class_12249).
package net.minecraft;

/**
 * Builds layers holding only a name and texture, without Minecraft's render state.
 */
public final class class_12249 {
    public static class_1921 method_75966(class_2960 texture) {
        return new class_1921("armor_cutout_no_cull", texture);
    }

    public static class_1921 method_75978(class_2960 texture) {
        return new class_1921("armor_translucent", texture);
    }

    public static class_1921 method_76000(class_2960 texture) {
        return new class_1921("entity_translucent", texture);
    }

    public static class_1921 method_76002(class_2960 texture) {
        return new class_1921("item_entity_translucent_cull", texture);
    }

    static class_1921 entityCutoutNoCull(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }
}
