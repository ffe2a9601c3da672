// Stand-in for Minecraft's mutable text (intermediary name class_5250): own text, style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Collects appended siblings and a style; getString joins its own text with each sibling's string,
 * ignoring style.
 */
public final class class_5250 implements class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        return method_10862(styleUpdater.apply(style));
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(text);
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }
}
