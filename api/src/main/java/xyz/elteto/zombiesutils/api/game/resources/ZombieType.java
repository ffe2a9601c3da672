/*
 * Enumerates the zombie kinds that a ZombieBatch can name.
 */
package xyz.elteto.zombiesutils.api.game.resources;

public enum ZombieType {
    BOSS,
    BLAZES,
    SLIME,
    HBM,
    WITHER_SKELETON,
    OLD_ONE,
    GIANT,
    POLICE,
    CELL,
    WINDOW
}
