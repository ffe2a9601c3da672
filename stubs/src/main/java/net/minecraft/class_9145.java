// Stand-in for Minecraft's packet type (intermediary name class_9145).
package net.minecraft;

public record class_9145<T>(String id) {
}
