// Stand-in for YetAnotherConfigLib v3's Gson serializer: writes the @SerialEntry fields, nested
// sections as objects, to one file and reads them back into the same objects. The file is plain
// JSON, which JSON5 readers take too; comments are not written.
package dev.isxander.yacl3.config.v2.api.serializer;

import java.awt.Color;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.UnaryOperator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;

import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.config.v2.api.ConfigSerializer;
import dev.isxander.yacl3.config.v2.api.SerialEntry;
import net.minecraft.class_2960;

public final class GsonConfigSerializerBuilder<T> {
    private final ConfigClassHandler<T> handler;
    private Path path;
    private GsonBuilder gsonBuilder = new GsonBuilder()
            .registerTypeHierarchyAdapter(Color.class, (JsonSerializer<Color>) (color, _, _) ->
                    new JsonPrimitive("#%08X".formatted(color.getRGB())))
            .registerTypeHierarchyAdapter(Color.class, (JsonDeserializer<Color>) (json, _, _) ->
                    new Color((int) Long.parseLong(json.getAsString().substring(1), 16), true))
            .registerTypeHierarchyAdapter(Path.class, (JsonSerializer<Path>) (p, _, _) -> new JsonPrimitive(p.toString()))
            .registerTypeHierarchyAdapter(Path.class, (JsonDeserializer<Path>) (json, _, _) -> Path.of(json.getAsString()))
            .registerTypeAdapter(class_2960.class, (JsonSerializer<class_2960>) (id, _, _) -> new JsonPrimitive(id.toString()))
            .registerTypeAdapter(class_2960.class, (JsonDeserializer<class_2960>) (json, _, _) -> class_2960.method_60654(json.getAsString()));

    private GsonConfigSerializerBuilder(ConfigClassHandler<T> handler) {
        this.handler = handler;
    }

    public static <T> GsonConfigSerializerBuilder<T> create(ConfigClassHandler<T> handler) {
        return new GsonConfigSerializerBuilder<>(handler);
    }

    public GsonConfigSerializerBuilder<T> setPath(Path path) {
        this.path = path;
        return this;
    }

    public GsonConfigSerializerBuilder<T> appendGsonBuilder(UnaryOperator<GsonBuilder> operator) {
        this.gsonBuilder = operator.apply(gsonBuilder);
        return this;
    }

    /**
     * This stub ignores the flag, while YetAnotherConfigLib writes JSON5 with comments when it is
     * true.
     */
    public GsonConfigSerializerBuilder<T> setJson5(boolean json5) {
        return this;
    }

    public ConfigSerializer<T> build() {
        Gson gson = gsonBuilder.create();
        Path file = path;
        return new ConfigSerializer<>() {
            @Override
            public void save() {
                try {
                    Files.createDirectories(file.getParent());
                    Files.writeString(file, gson.toJson(write(handler.instance())));
                } catch (IOException | IllegalAccessException e) {
                    throw new IllegalStateException("Could not save config to " + file, e);
                }
            }

            @Override
            public void load() {
                if (!Files.exists(file)) {
                    return;
                }
                try (Reader reader = Files.newBufferedReader(file)) {
                    JsonReader json = new JsonReader(reader);
                    json.setStrictness(Strictness.LENIENT);
                    read(handler.instance(), JsonParser.parseReader(json).getAsJsonObject());
                } catch (IOException | IllegalAccessException e) {
                    throw new IllegalStateException("Could not load config from " + file, e);
                }
            }

            private JsonObject write(Object section) throws IllegalAccessException {
                JsonObject object = new JsonObject();
                for (Field field : entries(section.getClass())) {
                    Object value = field.get(section);
                    object.add(name(field), isSection(field.getType()) ? write(value) : gson.toJsonTree(value, field.getGenericType()));
                }
                return object;
            }

            private void read(Object section, JsonObject object) throws IllegalAccessException {
                for (Field field : entries(section.getClass())) {
                    if (!object.has(name(field))) {
                        continue;
                    }
                    if (isSection(field.getType())) {
                        read(field.get(section), object.getAsJsonObject(name(field)));
                    } else {
                        field.set(section, gson.fromJson(object.get(name(field)), field.getGenericType()));
                    }
                }
            }
        };
    }

    private static Field[] entries(Class<?> type) {
        Field[] fields = Arrays.stream(type.getDeclaredFields()).filter(f -> f.isAnnotationPresent(SerialEntry.class)).toArray(Field[]::new);
        for (Field field : fields) {
            field.setAccessible(true);
        }
        return fields;
    }

    private static boolean isSection(Class<?> type) {
        return entries(type).length > 0;
    }

    private static String name(Field field) {
        String value = field.getAnnotation(SerialEntry.class).value();
        return value.isEmpty() ? field.getName() : value;
    }
}
