/*
 * Tracks one Zombies run on one server instance, with all timing counted in server ticks.
 * registerGame builds the game, stores it in the core's provider under its instance ID and
 * announces a start split. split, win and lose each publish a Split from the current counters and
 * tick times before updating them. win and lose also drop the game from the provider. Times are
 * tick differences that change only when updateTicker runs.
 */
package xyz.elteto.zombiesutils.core.game.impl;

import java.time.Instant;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.api.event.Split;
import xyz.elteto.zombiesutils.api.event.SplitEvent;
import xyz.elteto.zombiesutils.api.game.Difficulty;
import xyz.elteto.zombiesutils.api.game.Game;
import xyz.elteto.zombiesutils.api.game.GameMode;
import xyz.elteto.zombiesutils.api.game.Map;
import xyz.elteto.zombiesutils.api.game.ZombiesInstanceID;
import xyz.elteto.zombiesutils.api.game.resources.waves.Wave;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;
import xyz.elteto.zombiesutils.core.utils.ServerAbsoluteTicker;

@Environment(EnvType.CLIENT)
public class DefaultGame implements Game {

  // The local time when this game was first seen.
  private final Instant startDate;
  private final DefaultGameMode gameMode;
  private int lastSplitRound;
  private int currentRound;
  private final long gameStartTick;
  private long lastRoundSplitTick;
  private long currentTick;
  /**
   * True only when tracking began at round 1. A game first seen mid-run has no known start, so
   * gameTime reports -1.
   */
  private final boolean hasGameTime;
  private final ZombiesInstanceID id;
  private boolean escaping;
  private int zombiesLeft;

  private DefaultGame(DefaultGameMode gameMode, int round, ZombiesInstanceID id) {
    this.startDate = Instant.now();
    this.gameMode = gameMode;
    this.lastSplitRound = round;
    this.currentRound = round;
    this.hasGameTime = round == 1;
    this.id = id;

    this.gameStartTick = ServerAbsoluteTicker.getTick();
    this.currentTick = gameStartTick;
    this.lastRoundSplitTick = gameStartTick;
    this.escaping = false;
    // Stays -1 until updateZombiesLeft supplies a count.
    this.zombiesLeft = -1;
  }

  public static void registerGame(DefaultGameMode gameMode, int round, ZombiesInstanceID id) {
    DefaultGame newGame = new DefaultGame(gameMode, round, id);

    ZombiesUtilsCore.instance.gameProvider.putDefaultGame(id, newGame);

    // Joining at round 1 is a full start and any later round is a mid-game start. Both
    // previous-round fields are 0. Because currentTick still equals the start tick, the round time
    // is 0 and the game time is 0, or -1 for a mid-game start.
    Split.Type type = round == 1 ? Split.Type.START : Split.Type.START_MIDGAME;

    SplitEvent.EVENT.invoker().onSplit(new Split(type, 0, 0, round,
        newGame.roundTime(), newGame.gameTime(), id));
  }

  private static void unregister(@NonNull ZombiesInstanceID id) {
    ZombiesUtilsCore.instance.gameProvider.removeGameID(id);
  }

  @Override
  public void split(boolean heli) {
    int lastSplitRound = this.lastSplitRound;
    // A round split advances the round, for example from 5 to 6. A helicopter call keeps the round
    // and switches the game into escape mode.
    int newRound = !heli ? this.currentRound + 1 : this.currentRound;
    Split.Type type = !heli ? Split.Type.ROUND : Split.Type.HELICOPTER_CALL;

    // The event fires before the counters move, so listeners get the time of the round just
    // finished. The round timer then restarts from the latest ticker value.
    SplitEvent.EVENT.invoker().onSplit(new Split(type, lastSplitRound, this.currentRound, newRound,
        this.roundTime(), this.gameTime(), this.id));

    this.lastRoundSplitTick = this.currentTick;
    this.currentRound = newRound;
    this.lastSplitRound = newRound;

    if (heli) {
      this.escaping = true;
    }
  }

  @Override
  public void win() {
    int lastSplitRound = this.lastSplitRound;
    int newRound = 0;
    // A win reports the map's final round count as the current round, not the tracked one. It is
    // flagged as an escape once any helicopter split has happened.
    int current = this.gameMode.map().numRounds;
    Split.Type type = this.escaping ? Split.Type.ESCAPE : Split.Type.WIN;

    SplitEvent.EVENT.invoker().onSplit(new Split(type, lastSplitRound, current, newRound,
        this.roundTime(), this.gameTime(), this.id));

    this.lastSplitRound = 0;
    this.currentRound = 0;
    this.lastRoundSplitTick = this.currentTick;
    // After removal the provider no longer returns this game for its ID. Only code still holding
    // this object sees the reset fields.
    DefaultGame.unregister(this.id);
  }

  @Override
  public void lose() {
    int lastSplitRound = this.lastSplitRound;
    int newRound = 0;
    int current = this.currentRound;

    SplitEvent.EVENT.invoker().onSplit(new Split(Split.Type.LOSS, lastSplitRound, current, newRound,
        this.roundTime(), this.gameTime(), this.id));

    this.lastSplitRound = 0;
    this.currentRound = 0;
    this.lastRoundSplitTick = this.currentTick;
    DefaultGame.unregister(this.id);
  }

  @Override
  public @NonNull GameMode gameMode() {
    return this.gameMode;
  }

  @Override
  public int round() {
    return this.currentRound;
  }

  @Override
  public void changeDifficulty(@NonNull Difficulty difficulty) {
    this.gameMode.changeDifficulty(difficulty);
  }

  @Override
  public void refreshCurrentRound(int currentRound) {
    // Ignore round numbers outside the map's range
    if (currentRound < 1
        || currentRound > this.gameMode.map().numRounds) {
      ZombiesUtilsCore.instance.LOGGER.atWarn()
          .log("Unexpected round update to {} from {}",
              currentRound, this.currentRound);
      return;
    }

    // Only forward moves are accepted, so a repeated or stale lower round cannot move the counter
    // back. The round timer is left alone here; only splits restart it.
    if (currentRound > this.currentRound) {
      this.currentRound = currentRound;
    }
  }

  @Override
  public Instant startDate() {
    return this.startDate;
  }

  @Override
  public int roundTime() {
    // Example: start tick 1000, last split at 1600 and latest ticker 1850 give a round time of 250
    // and a game time of 850.
    return (int) (this.currentTick - this.lastRoundSplitTick);
  }

  @Override
  public int gameTime() {
    return this.hasGameTime ? (int) (this.currentTick - this.gameStartTick) : -1;
  }

  @Override
  public int zombiesLeft() {
    return this.zombiesLeft;
  }

  @Override
  public void updateZombiesLeft(int zombiesLeft) {
    this.zombiesLeft = zombiesLeft;
  }

  @Override
  public Wave @NonNull [] currentWaves() {
    // Rounds are 1-based and roundData is 0-based, so round 3 reads index 2. A Prison escape
    // reads the helicopter waves at index 30.
    if (this.escaping && this.gameMode.map() == Map.PRISON) {
      return this.gameMode.roundData()[30].waves();
    }
    return this.gameMode.roundData()[this.currentRound - 1].waves();
  }

  @Override
  public void updateTicker() {
    // This is the only place currentTick advances. Without a call before a split or a time read,
    // the values reflect the previous update.
    this.currentTick = ServerAbsoluteTicker.getTick();
  }

  @Override
  public boolean isGameTimeValid() {
    return this.hasGameTime;
  }

  @Override
  public ZombiesInstanceID getId() {
    return this.id;
  }

}
