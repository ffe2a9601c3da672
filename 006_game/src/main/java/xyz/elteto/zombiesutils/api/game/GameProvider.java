/*
 * Finds the current game or one by instance id, returning an empty Optional when absent.
 */
package xyz.elteto.zombiesutils.api.game;

import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface GameProvider {

    @Nonnull
    Optional<Game> getCurrentGame();

    @Nonnull
    Optional<Game> getGameForId(@Nullable ZombiesInstanceID id);

}
