/*
 * Pairs a map with a difficulty, starting on normal, and serves the matching wave and window data
 * from the constants the core loads. Rounds are looked up by passing the whole mode, while room
 * data is looked up by map alone. Both are fetched from the core on every call rather than cached.
 */
package xyz.elteto.zombiesutils.core.game.impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.api.game.Difficulty;
import xyz.elteto.zombiesutils.api.game.GameMode;
import xyz.elteto.zombiesutils.api.game.Map;
import xyz.elteto.zombiesutils.api.game.resources.waves.Round;
import xyz.elteto.zombiesutils.api.game.resources.windows.RoomData;
import xyz.elteto.zombiesutils.api.game.resources.windows.RoomEnum;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;

@Environment(EnvType.CLIENT)
public class DefaultGameMode implements GameMode {
  private final Map map;
  private Difficulty difficulty;

  public DefaultGameMode(Map map) {
    this.map = map;
    this.difficulty = Difficulty.NORMAL;
  }

  @Override
  public @NonNull Map map() {
    return this.map;
  }

  @Override
  public @NonNull Difficulty difficulty() {
    return this.difficulty;
  }

  @Override
  public Round @NonNull [] roundData() {
    // Requires the constants loaded at client start, since getConstants returns null before that.
    return ZombiesUtilsCore.instance.getConstants().waveConstants
        .roundsForMode(this);
  }

  @Override
  public RoomData<? extends RoomEnum> @NonNull [] roomData() {
    return ZombiesUtilsCore.instance.getConstants().windowConstants
        .getForMap(this.map);
  }

  @Override
  public void changeDifficulty(Difficulty difficulty) {
    // Alien Arcadium always stays on normal difficulty
    this.difficulty = this.map != Map.ALIEN_ARCADIUM ? difficulty : Difficulty.NORMAL;
  }

}
