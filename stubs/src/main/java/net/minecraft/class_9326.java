// Stand-in for Minecraft's data component patch (intermediary name class_9326): set (present) or removed (empty) components.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

public record class_9326(Map<class_9331<?>, Optional<?>> changes) {
    public Set<Map.Entry<class_9331<?>, Optional<?>>> method_57846() {
        return changes.entrySet();
    }
}
