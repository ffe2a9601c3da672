/*
 * Wraps a string ID; two instances are equal exactly when their strings are equal.
 */
package xyz.elteto.zombiesutils.api.game;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Provides ID for unique game instances
 */
public record ZombiesInstanceID(@Nonnull String id) {

    @Override
    public boolean equals(Object o) {
        // The pattern fails for null or other types, so equals returns false.
        return o instanceof ZombiesInstanceID(String otherId) && Objects.equals(id, otherId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
