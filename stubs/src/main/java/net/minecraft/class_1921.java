// Stand-in for Minecraft's render layer (intermediary name class_1921): its kind and texture.
package net.minecraft;

public record class_1921(String name, class_2960 texture) {
    @Override
    public String toString() {
        return name + "(" + texture + ")";
    }
}
