package xyz.elteto.zombiesutils.api.event;

import javax.annotation.Nonnull;

import xyz.elteto.zombiesutils.api.game.ZombiesInstanceID;

/**
 * Immutable record of one split. Every field is final and set once in the constructor, so a split
 * never changes after it is logged.
 */
public class Split {
    public enum Type {
        START,
        START_MIDGAME,
        ROUND,
        WIN,
        HELICOPTER_CALL,
        ESCAPE
    }

    /**
     * The round before this split occurred
     */
    public final int lastTrackedRound;

    /**
     * The round after this split occurred
     */
    public final int newRound;

    /**
     * The time on the round counter when this split was logged
     */
    public final int roundTimeSinceSplit;

    /**
     * The time on the game counter when this split was logged
     */
    public final int gameTimeSinceStart;

    /**
     * Identifies the game instance this split was parsed from
     */
    public final ZombiesInstanceID instanceID;

    /**
     * Round time comes before game time here, while the fields declare them the other way round.
     * Both are ints, so swapped arguments still compile.
     */
    public Split(@Nonnull Type type, int lastTrackedRound, int newRound, int roundTimeSinceSplit, int gameTimeSinceStart, ZombiesInstanceID instanceID) {
        this.type = type;
        this.lastTrackedRound = lastTrackedRound;
        this.newRound = newRound;
        this.gameTimeSinceStart = gameTimeSinceStart;
        this.roundTimeSinceSplit = roundTimeSinceSplit;
        this.instanceID = instanceID;
    }

    /**
     * Final, and assigned in the constructor despite being declared after it.
     */
    public final Type type;
}
