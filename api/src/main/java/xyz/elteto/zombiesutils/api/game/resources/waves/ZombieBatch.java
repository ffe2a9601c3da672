/*
 * Gives one batch of a zombie type with its minimum and maximum count.
 */
package xyz.elteto.zombiesutils.api.game.resources.waves;

public record ZombieBatch(ZombieType type, int min_count, int max_count) {
}
