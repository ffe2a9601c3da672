package xyz.elteto.zombiesutils.api.game;

/**
 * Both times share the one validity flag; check isGameTimeValid() before trusting either value.
 */
public interface StopwatchTimer {
    /**
     * @return The time the game was active for during the current round.  See {@link #isGameTimeValid()} for the validity of the value.
     */
    int roundTime();

    /**
     * @return The time the game was active for since the beginning of the game.  See {@link #isGameTimeValid()} for the validity of the value.
     */
    int gameTime();

    /**
     * @return Whether or not {@link #gameTime()} is a valid value.
     */
    boolean isGameTimeValid();
}
