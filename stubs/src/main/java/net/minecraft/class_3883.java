// Stand-in for Minecraft's feature renderer context (intermediary name class_3883).
package net.minecraft;

public interface class_3883<S, M> {
}
