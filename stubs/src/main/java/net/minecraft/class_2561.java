// Stand-in for Minecraft's text component (intermediary name class_2561).
package net.minecraft;

public interface class_2561 {
    String getString();

    /**
     * Null is passed on here; Minecraft returns empty text.
     */
    static class_2561 method_30163(String text) {
        return method_43470(text);
    }

    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    static class_5250 method_54155(class_2561 text) {
        return method_43473().method_10852(text);
    }
}
