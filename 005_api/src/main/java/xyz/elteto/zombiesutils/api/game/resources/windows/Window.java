/*
 * Holds a window's position as three integer coordinates x, y and z.
 */
package xyz.elteto.zombiesutils.api.game.resources.windows;

public record Window(int x, int y, int z) {
}
