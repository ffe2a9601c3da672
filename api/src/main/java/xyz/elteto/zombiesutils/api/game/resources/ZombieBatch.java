/*
 * Data record pairing a zombie type with minimum and maximum counts.
 */
package xyz.elteto.zombiesutils.api.game.resources;

public record ZombieBatch(ZombieType type, int min_count, int max_count) {
}
