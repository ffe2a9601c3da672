/*
 * Data record for one wave: a tick value, its zombie batches and a count.
 */
package xyz.elteto.zombiesutils.api.game.resources;

public record Wave(int ticks, ZombieBatch[] zombies, int zombie_count) {
}
