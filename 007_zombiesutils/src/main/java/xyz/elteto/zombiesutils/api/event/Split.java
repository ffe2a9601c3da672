/*
 * Immutable description of one timing split for a game instance: the kind of split, the round left
 * and entered, the elapsed round and game times, and the instance it belongs to.
 */
package xyz.elteto.zombiesutils.api.event;

import javax.annotation.Nonnull;

import xyz.elteto.zombiesutils.api.game.ZombiesInstanceID;

public class Split {
    public final Type type;
    public final int lastTrackedRound;
    public final int newRound;
    public final int roundTimeSinceSplit;
    public final int gameTimeSinceStart;
    public final ZombiesInstanceID instanceID;

    public Split(@Nonnull Type type, int lastTrackedRound, int newRound, int roundTimeSinceSplit, int gameTimeSinceStart, @Nonnull ZombiesInstanceID instanceID) {
        this.type = type;
        this.lastTrackedRound = lastTrackedRound;
        this.newRound = newRound;
        this.gameTimeSinceStart = gameTimeSinceStart;
        this.roundTimeSinceSplit = roundTimeSinceSplit;
        this.instanceID = instanceID;
    }

    /**
     * START and START_MIDGAME count as starts, while ROUND and HELICOPTER_CALL belong to none of
     * the groups below.
     */
    public enum Type {
        START, START_MIDGAME,
        ROUND, HELICOPTER_CALL,
        LOSS, WIN, ESCAPE;

        public boolean isWin() {
            return this == WIN || this == ESCAPE;
        }
        public boolean isStart() {
            return this == START || this == START_MIDGAME;
        }
        /**
         * Covers every win kind plus LOSS, so any isWin value is also an end.
         */
        public boolean isEnd() {
            return this == WIN || this == ESCAPE || this == LOSS;
        }
    }
}
