/*
 * Looks up games: the current one as an Optional, or one by instance ID, possibly null.
 */
package xyz.elteto.zombiesutils.api.game;

import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface GameProvider {

    @Nonnull
    Optional<Game> getCurrentGame();

    @Nullable
    Game getGameForId(@Nullable ZombiesInstanceID id);
}
