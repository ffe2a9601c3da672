// Stand-in for Minecraft's key binding (intermediary name class_304).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_304 {
    public final String name;
    private int timesPressed;

    public class_304(String name, int code, class_11900 category) {
        this.name = name;
    }

    /**
     * Nothing here raises the count, so this always returns false, unlike Minecraft.
     */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public record class_11900(class_2960 id) {
        private static final Set<class_2960> REGISTERED = new HashSet<>();

        public static class_11900 method_74698(class_2960 id) {
            if (!REGISTERED.add(id)) {
                throw new IllegalArgumentException("Category " + id + " is already registered");
            }
            return new class_11900(id);
        }
    }
}
