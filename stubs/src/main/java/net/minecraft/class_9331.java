// Stand-in for Minecraft's data component type (intermediary name class_9331).
package net.minecraft;

public record class_9331<T>(String id) {
}
