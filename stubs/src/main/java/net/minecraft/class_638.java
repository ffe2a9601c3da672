// Stand-in for Minecraft's client world (intermediary name class_638): the entities the client knows by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_638 {
    private final Map<Integer, class_1297> entities = new HashMap<>();

    public void addEntity(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
    }

    /** Every entity ages one tick per server tick. */
    public void tickEntities() {
        entities.values().forEach(entity -> entity.field_6012++);
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }
}
