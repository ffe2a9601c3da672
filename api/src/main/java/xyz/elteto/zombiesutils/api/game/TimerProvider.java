/*
 * Supplies the current Timer, wrapped in an Optional that may be empty.
 */
package xyz.elteto.zombiesutils.api.game;

import java.util.Optional;

public interface TimerProvider {
    Optional<Timer> getCurrentTimer();
}
