// Stand-in for Minecraft's player renderer (intermediary name class_1007): every player wears the same skin here.
package net.minecraft;

public class class_1007 extends class_922<class_1309, class_10055, class_583<class_10055>> {
    public class_1007(class_5617.class_5618 context) {
        super(context, new class_583<>());
    }

    @Override
    public class_2960 method_3885(class_10055 state) {
        return class_2960.method_60656("textures/entity/player/wide/steve.png");
    }

    public class_583<class_10055> model() {
        return model;
    }
}
