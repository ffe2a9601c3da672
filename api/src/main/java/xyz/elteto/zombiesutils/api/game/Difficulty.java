/*
 * The three difficulty levels a game mode can have.
 */
package xyz.elteto.zombiesutils.api.game;

public enum Difficulty {
    NORMAL,
    HARD,
    RIP
}
