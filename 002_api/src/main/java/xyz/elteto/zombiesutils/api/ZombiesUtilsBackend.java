/*
 * Groups the timer and map providers that a backend supplies to API callers.
 */
package xyz.elteto.zombiesutils.api;

import xyz.elteto.zombiesutils.api.game.MapProvider;
import xyz.elteto.zombiesutils.api.game.TimerProvider;

public interface ZombiesUtilsBackend {
    TimerProvider getTimerProvider();
    MapProvider getMapProvider();
}
