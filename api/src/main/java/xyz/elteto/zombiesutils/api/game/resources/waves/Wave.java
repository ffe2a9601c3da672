/*
 * Describes one wave by a tick value, its zombie batches and a zombie count.
 */
package xyz.elteto.zombiesutils.api.game.resources.waves;

public record Wave(int ticks, ZombieBatch[] zombies, int zombie_count) {
}
