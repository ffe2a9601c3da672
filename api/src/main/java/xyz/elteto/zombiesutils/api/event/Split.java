/*
 * Describes one timing split: its kind, the round numbers involved, elapsed round and game time,
 * and the game instance it belongs to. Split.Type groups kinds through isStart, isWin and isEnd,
 * so callers can test a category instead of single constants.
 */
package xyz.elteto.zombiesutils.api.event;

import javax.annotation.Nonnull;

import xyz.elteto.zombiesutils.api.game.ZombiesInstanceID;

public class Split {
    /**
     * ROUND and HELICOPTER_CALL fall in none of the start, win or end groups; LOSS ends a game but
     * is not a win.
     */
    public enum Type {START, START_MIDGAME, ROUND, HELICOPTER_CALL, LOSS, WIN, ESCAPE;

        public boolean isWin() {
            return this == WIN || this == ESCAPE;
        }

        public boolean isStart() {
            return this == START || this == START_MIDGAME;
        }

        public boolean isEnd() {
            return this == WIN || this == ESCAPE || this == LOSS;
        }
    }

    public final Type type;
    public final int lastTrackedRound, passedRound, newRound, gameTimeSinceStart, roundTimeSinceSplit;
    public final ZombiesInstanceID instanceID;

    /**
     * Round time comes before game time in this parameter list, the opposite of the field
     * declaration order, so callers must pass them in this order.
     */
    public Split(@Nonnull Type type, int lastTrackedRound, int passedRound, int newRound,
                 int roundTimeSinceSplit, int gameTimeSinceStart, @Nonnull ZombiesInstanceID instanceID) {
        this.type = type;
        this.lastTrackedRound = lastTrackedRound;
        this.passedRound = passedRound;
        this.newRound = newRound;
        this.gameTimeSinceStart = gameTimeSinceStart;
        this.roundTimeSinceSplit = roundTimeSinceSplit;
        this.instanceID = instanceID;
    }
}
