/*
 * Read-only view of a timer's round time and game time as ints.
 */
package xyz.elteto.zombiesutils.api.game;

public interface Timer {
    int getRoundTime();

    int getGameTime();
}
