/*
 * Data record listing the waves that make up one round.
 */
package xyz.elteto.zombiesutils.api.game.resources;

public record Round(Wave[] waves) {
}
