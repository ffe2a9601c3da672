// Stand-in for Minecraft's living entity renderer (intermediary name class_922): the model is
// submitted with a tint and a render layer.
package net.minecraft;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>>
        extends class_897<T, S> implements class_3883<S, M> {
    protected final M model;

    protected class_922(class_5617.class_5618 context, M model) {
        super(context);
        this.model = model;
    }

    public abstract class_2960 method_3885(S state);

    public class_1921 method_24302(S state, boolean showBody, boolean translucent, boolean showOutline) {
        return translucent ? class_12249.method_76002(method_3885(state)) : class_12249.entityCutoutNoCull(method_3885(state));
    }
}
