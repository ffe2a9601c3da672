/*
 * Lists the supported maps, each with a fixed round count: 105 for ALIEN_ARCADIUM and 30 for the
 * other three.
 */
package xyz.elteto.zombiesutils.api.game;

public enum Map {
    DEAD_END(30), BAD_BLOOD(30), ALIEN_ARCADIUM(105), PRISON(30);
    public final int numRounds;
    Map(int numRounds) {
        this.numRounds = numRounds;
    }
}
