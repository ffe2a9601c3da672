/*
 * Lists the four map values that MapProvider.getZombiesMap can report.
 */
package xyz.elteto.zombiesutils.api.game;

public enum Map {
    DEAD_END,
    BAD_BLOOD,
    ALIEN_ARCADIUM,
    PRISON
}
