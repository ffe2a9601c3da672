// Stand-in for Fabric API's key binding registry: keeps registered keys, refuses a second one of the same name.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final Map<String, class_304> KEYS = new LinkedHashMap<>();

    public static class_304 registerKeyBinding(class_304 key) {
        if (KEYS.putIfAbsent(key.name, key) != null) {
            throw new IllegalArgumentException("Key binding " + key.name + " is already registered");
        }
        return key;
    }
}
