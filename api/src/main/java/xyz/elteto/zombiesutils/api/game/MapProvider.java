/*
 * Gives the current map as a possibly empty Optional, plus a separate isZombies flag.
 */
package xyz.elteto.zombiesutils.api.game;

import java.util.Optional;

public interface MapProvider {
    Optional<Map> getZombiesMap();

    boolean isZombies();
}
