// Stand-in for Minecraft's registry (intermediary name class_2378): the ids registered in it.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    void register(class_2960 id, T value) {
        entries.put(id, value);
    }

    public boolean method_10250(class_2960 id) {
        return entries.containsKey(id);
    }
}
