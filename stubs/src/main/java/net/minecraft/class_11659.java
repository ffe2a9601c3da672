// Stand-in for Minecraft's render command queue (intermediary name class_11659): what is submitted is drawn.
package net.minecraft;

public interface class_11659 {
    <S> void method_73489(class_3879<? super S> model, S state, class_4587 matrices, class_1921 renderLayer, int light,
                          int overlay, int outlineColor, class_11683.class_11792 crumblingOverlay);

    <S> void method_73490(class_3879<? super S> model, S state, class_4587 matrices, class_1921 renderLayer, int light,
                          int overlay, int tintColor, class_1058 sprite, int outlineColor,
                          class_11683.class_11792 crumblingOverlay);
}
