// Stand-in for the Mixin weaver, which cannot run here. It reads the mixin configs of the loaded
// mods, keeps one object per mixin class and hands the host the handlers that a woven class would
// call. An abstract mixin is given a generated subclass whose @Shadow methods call the target's
// method of the same name; its @Shadow fields, and the fields of a superclass it shares with the
// target, are copied from the target before each call. An @Invoker interface is implemented by a
// generated subclass of its target.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.GeneratorAdapter;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Handlers are looked up by reflection on every call rather than woven into the target when it
 * loads, so a handler runs only where the host asks for it.
 */
public final class Mixins {
    private static final Map<Object, Object> TARGETS = new IdentityHashMap<>();
    private final Map<Class<?>, List<Class<?>>> byTarget = new HashMap<>();
    private final Map<Class<?>, Object> instances = new HashMap<>();

    record Handler(Object self, Method method) {
        Object call(Object... args) {
            try {
                return method.invoke(self, args);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    void load(String config) throws IOException, ClassNotFoundException {
        JsonObject json;
        try (InputStream in = Mixins.class.getClassLoader().getResourceAsStream(config)) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String pkg = json.get("package").getAsString();
        for (String side : new String[]{"mixins", "client"}) {
            if (!json.has(side)) {
                continue;
            }
            for (JsonElement name : json.getAsJsonArray(side)) {
                Class<?> mixin = Class.forName(pkg + "." + name.getAsString());
                for (Class<?> target : targets(mixin)) {
                    byTarget.computeIfAbsent(target, _ -> new ArrayList<>()).add(mixin);
                }
            }
        }
    }

    /** The @Mixin targets, read from the class file since the annotation is not kept at run time. */
    private static List<Class<?>> targets(Class<?> mixin) throws IOException, ClassNotFoundException {
        List<String> names = new ArrayList<>();
        try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    // Only class literals in the @Mixin value array are read; string names given
                    // through its targets attribute are ignored here, though Mixin accepts them.
                    if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                        return null;
                    }
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String n, Object value) {
                                    if (value instanceof Type type) {
                                        names.add(type.getClassName());
                                    }
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            classes.add(Class.forName(name));
        }
        return classes;
    }

    /**
     * The handlers that mixins into target declare with an annotation of the given kind for the
     * named method, at the given injection point (null for any).
     */
    List<Handler> at(Class<?> target, Class<? extends Annotation> kind, String method, String point, Object targetObject) {
        List<Handler> handlers = new ArrayList<>();
        for (Class<?> mixin : byTarget.getOrDefault(target, List.of())) {
            for (Method m : mixin.getDeclaredMethods()) {
                Annotation annotation = m.getAnnotation(kind);
                if (annotation == null || !names(annotation, method) || (point != null && !point(annotation).equals(point))) {
                    continue;
                }
                // Every target the host calls is an instance method, and Mixin rejects a static
                // handler for one.
                if (Modifier.isStatic(m.getModifiers())) {
                    throw new IllegalStateException("'static' modifier of handler method does not match target: " + m);
                }
                m.setAccessible(true);
                handlers.add(new Handler(instance(mixin, targetObject), m));
            }
        }
        return handlers;
    }

    private static boolean names(Annotation annotation, String method) {
        for (String name : (String[]) attribute(annotation, "method")) {
            // Matching drops any descriptor or wildcard and compares bare names, so overloads are
            // not told apart, unlike Mixin, which resolves the full selector.
            if (name.replaceAll("[*(].*$", "").equals(method)) {
                return true;
            }
        }
        return false;
    }

    private static String point(Annotation annotation) {
        Object at = attribute(annotation, "at");
        // Only the first @At is read, whereas Mixin applies every injection point in the array.
        return (at instanceof At[] ats ? ats[0] : (At) at).value();
    }

    private static Object attribute(Annotation annotation, String name) {
        try {
            return annotation.annotationType().getMethod(name).invoke(annotation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object instance(Class<?> mixin, Object target) {
        Object self = instances.computeIfAbsent(mixin, Mixins::newMixin);
        TARGETS.put(self, target);
        try {
            for (Class<?> c = mixin; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Field source = c == mixin ? field(target.getClass(), field.getName()) : field;
                    // Fields are copied into the shared mixin object in one direction only, so a
                    // write to a @Shadow field stays on that object, whereas under Mixin it is the
                    // target's own field.
                    if ((c != mixin && c.isInstance(target)) || (c == mixin && field.isAnnotationPresent(Shadow.class) && source != null)) {
                        field.setAccessible(true);
                        source.setAccessible(true);
                        field.set(self, source.get(target));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return self;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    /** Called by the generated @Shadow methods: runs the target's method of the same name. */
    public static Object shadow(Object self, String name, Object[] args) throws Throwable {
        Object target = TARGETS.get(self);
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // The first method found with that name and argument count is used, where Mixin
                // binds the exact descriptor.
                if (m.getName().equals(name) && m.getParameterCount() == args.length && !m.isBridge()) {
                    m.setAccessible(true);
                    try {
                        return m.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Object newMixin(Class<?> mixin) {
        try {
            if (!Modifier.isAbstract(mixin.getModifiers())) {
                Constructor<?> constructor = mixin.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            }
            Class<?> subclass = generate(mixin, null);
            return subclass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create mixin " + mixin.getName(), e);
        }
    }

    /** An object of target that also implements every @Invoker interface aimed at target. */
    @SuppressWarnings("unchecked")
    <T> T create(Class<T> target) throws ReflectiveOperationException {
        for (Class<?> mixin : byTarget.getOrDefault(target, List.of())) {
            // Only the first interface mixin on a target is implemented, whereas Mixin applies
            // every accessor interface aimed at it.
            if (mixin.isInterface()) {
                return (T) generate(target, mixin).getDeclaredConstructor().newInstance();
            }
        }
        return target.getDeclaredConstructor().newInstance();
    }

    private static Class<?> generate(Class<?> base, Class<?> invokers) throws IllegalAccessException {
        String name = Type.getInternalName(base) + "$Standin";
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, name, null, Type.getInternalName(base),
                invokers == null ? null : new String[]{Type.getInternalName(invokers)});

        // The generated constructor passes null or zero to the first declared constructor, so that
        // constructor's body runs with those values; Mixin never instantiates a mixin class
        // itself.
        Constructor<?> superConstructor = base.getDeclaredConstructors()[0];
        GeneratorAdapter init = new GeneratorAdapter(Opcodes.ACC_PUBLIC, org.objectweb.asm.commons.Method.getMethod("void <init>()"), null, null, writer);
        init.loadThis();
        for (Class<?> parameter : superConstructor.getParameterTypes()) {
            Type type = Type.getType(parameter);
            switch (type.getSort()) {
                case Type.OBJECT, Type.ARRAY -> init.visitInsn(Opcodes.ACONST_NULL);
                case Type.LONG -> init.push(0L);
                case Type.FLOAT -> init.push(0F);
                case Type.DOUBLE -> init.push(0D);
                default -> init.push(0);
            }
        }
        init.invokeConstructor(Type.getType(base), org.objectweb.asm.commons.Method.getMethod(superConstructor));
        init.returnValue();
        init.endMethod();

        for (Method method : (invokers == null ? base : invokers).getDeclaredMethods()) {
            org.objectweb.asm.commons.Method signature = org.objectweb.asm.commons.Method.getMethod(method);
            if (invokers != null && method.isAnnotationPresent(Invoker.class)) {
                GeneratorAdapter body = new GeneratorAdapter(Opcodes.ACC_PUBLIC, signature, null, null, writer);
                body.loadThis();
                body.loadArgs();
                body.invokeVirtual(Type.getType(base), new org.objectweb.asm.commons.Method(
                        method.getAnnotation(Invoker.class).value(), signature.getDescriptor()));
                body.returnValue();
                body.endMethod();
            } else if (invokers == null && Modifier.isAbstract(method.getModifiers()) && method.isAnnotationPresent(Shadow.class)) {
                GeneratorAdapter body = new GeneratorAdapter(Opcodes.ACC_PUBLIC, signature, null, null, writer);
                body.loadThis();
                body.push(method.getName());
                body.loadArgArray();
                body.invokeStatic(Type.getType(Mixins.class), org.objectweb.asm.commons.Method.getMethod(
                        "Object shadow(Object, String, Object[])"));
                body.unbox(signature.getReturnType());
                body.returnValue();
                body.endMethod();
            }
        }
        writer.visitEnd();
        return MethodHandles.privateLookupIn(base, MethodHandles.lookup()).defineClass(writer.toByteArray());
    }
}
