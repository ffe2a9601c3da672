// Stand-in for Minecraft's scoreboard (intermediary name class_269): teams and the objective shown in each slot.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);

    public class_266 method_1189(class_8646 slot) {
        return slots.get(slot);
    }

    public void method_1158(class_8646 slot, class_266 objective) {
        slots.put(slot, objective);
    }

    public Collection<class_268> method_1159() {
        return teams.values();
    }

    public class_268 method_1171(String name) {
        return teams.computeIfAbsent(name, class_268::new);
    }

    public void method_1191(class_268 team) {
        teams.remove(team.method_1197());
    }
}
