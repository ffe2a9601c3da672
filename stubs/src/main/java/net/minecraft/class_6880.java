// Stand-in for Minecraft's registry entry (intermediary name class_6880).
package net.minecraft;

public record class_6880<T>(T comp_349, class_2960 id) {
    public String method_55840() {
        return id.toString();
    }
}
