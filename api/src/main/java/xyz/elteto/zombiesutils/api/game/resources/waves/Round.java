/*
 * Holds the array of waves that make up one round.
 */
package xyz.elteto.zombiesutils.api.game.resources.waves;

public record Round(Wave[] waves) {
}
