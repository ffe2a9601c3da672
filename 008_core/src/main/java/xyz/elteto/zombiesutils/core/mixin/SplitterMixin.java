/*
 * Hooks class_634's handler methods so that server packets drive game tracking. Sound packets
 * trigger round changes or new games, score updates cache the scoreboard's round and difficulty,
 * time packets feed the shared tick counter, titles end the current game, and chat can trigger a
 * helicopter split. The cached scoreboard data links the hooks, because the sound hook compares
 * its round with the tracked game to choose between splitting and starting a new game. Every hook
 * runs at the tail of its target.
 */
package xyz.elteto.zombiesutils.core.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_269;
import net.minecraft.class_2761;
import net.minecraft.class_2767;
import net.minecraft.class_310;
import net.minecraft.class_5900;
import net.minecraft.class_5904;
import net.minecraft.class_634;
import net.minecraft.class_7438;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.elteto.zombiesutils.api.game.Map;
import xyz.elteto.zombiesutils.api.game.ZombiesInstanceID;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;
import xyz.elteto.zombiesutils.core.game.impl.DefaultGame;
import xyz.elteto.zombiesutils.core.game.impl.DefaultGameMode;
import xyz.elteto.zombiesutils.core.utils.ScoreboardHelper;
import xyz.elteto.zombiesutils.core.utils.ServerAbsoluteTicker;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public abstract class SplitterMixin {
    @Shadow
    @Final
    private class_269 field_47878;
    @Unique
    @Nullable
    private ScoreboardHelper.ZombiesScoreboardData zombiesutils$scoreboardData = null;

    @Inject(method = "method_11146", at = @At("TAIL"))
    private void zombiesutilsCore$onPlaySound(@NonNull class_2767 packet, CallbackInfo ci) {
        // Nothing happens unless class_310.method_1551().method_18854() is true and the server
        // switcher reports Zombies.
        if (!class_310.method_1551().method_18854() || !ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;

        var soundName = packet.method_11894().method_55840();
        var gameProvider = ZombiesUtilsCore.instance.gameProvider;

        // A wither spawn sound counts as a round change on any map, even with no game tracked. The
        // elder guardian curse counts only on Alien Arcadium round 9.
        if (soundName.equals("minecraft:entity.wither.spawn")) {
            zombiesutilsCore$roundChange(gameProvider.getCurrentDefaultGame());
        } else if (soundName.equals("minecraft:entity.elder_guardian.curse")) {
            var game = gameProvider.getCurrentDefaultGame();
            if (game == null || game.gameMode().map() != Map.ALIEN_ARCADIUM || game.round() != 9) return;
            zombiesutilsCore$roundChange(game);
        }

        System.out.println();
    }

    @Unique
    private void zombiesutilsCore$roundChange(DefaultGame game) {
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;
        if (game != null) {
            if (zombiesutils$scoreboardData != null) {
                // A scoreboard round at or above the tracked round is treated as the round just
                // finished: tracked 5 with scoreboard 5 splits into 6. A lower scoreboard round
                // starts a new game at that round instead.
                if (zombiesutils$scoreboardData.round() >= game.round()) {
                    game.splitFromRound(zombiesutils$scoreboardData.round(), false);
                } else {
                    zombiesutilsCore$startNewGame(zombiesutils$scoreboardData.round());
                }
            } else {
                // Without scoreboard data the round is unknown, so a new game is started at round
                // 1 whether or not a game is tracked.
                zombiesutilsCore$startNewGame(1);
            }
        } else {
            if (zombiesutils$scoreboardData != null) {
                zombiesutilsCore$startNewGame(zombiesutils$scoreboardData.round());
            } else {
                zombiesutilsCore$startNewGame(1);
            }
        }
    }

    @Unique
    private void zombiesutilsCore$startNewGame(int round) {
        String serverNumber = ZombiesUtilsCore.instance.serverSwitcher.getServerNumber();
        ZombiesInstanceID id = new ZombiesInstanceID(serverNumber);
        Map map = ZombiesUtilsCore.instance.serverSwitcher.getZombiesMap();
        DefaultGame.registerGame(new DefaultGameMode(map), round, id);
    }

    @Inject(method = "method_11099", at = @At("TAIL"))
    private void zombiesutilsCore$onScoreboardScoreUpdate(@NonNull class_5900 packet, CallbackInfo ci) {
        // This runs after the handler has applied the score, so the cache reflects this update. A
        // null parse also replaces it.
        zombiesutils$scoreboardData = ScoreboardHelper.extractData(field_47878);
        DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
        if (zombiesutils$scoreboardData != null && game != null) {
            // refreshCurrentRound only ever raises the tracked round.
            game.changeDifficulty(zombiesutils$scoreboardData.difficulty());
            game.refreshCurrentRound(zombiesutils$scoreboardData.round());
        }
    }

    @Inject(method = "method_11079", at = @At("TAIL"))
    private void zombiesutilsCore$onSetTime(@NonNull class_2761 packet, CallbackInfo ci) {
        // Every time packet, in Zombies or not, updates the tick that games read through
        // updateTicker.
        ServerAbsoluteTicker.setTick(packet.comp_3219());
    }

    @Inject(method = "method_34083", at = @At("TAIL"))
    private void zombiesutils$onTitle(@NonNull class_5904 packet, CallbackInfo ci) {
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;
        class_2561 title = packet.comp_2281();
        String rawTitle = title != null ? title.getString() : null;
        // Titles must match exactly, formatting prefix included, and a null title matches neither.
        if ("§aYou Win!".equals(rawTitle)) {
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
            if (game != null) {
                game.win();
            }
        } else if ("§cGame Over!".equals(rawTitle)) {
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
            if (game != null) game.lose();
        }
    }

    @Inject(method = "method_43595", at = @At("TAIL"))
    private void zombiesutils$onChatMessage(@NonNull class_7438 packet, CallbackInfo ci) {
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;

        class_2561 message = packet.comp_1103();
        String rawMessage = message != null ? message.getString() : null;
        if ("TODOTODOTODO".equals(rawMessage)) {
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();

            // Only Prison with cached scoreboard data gets a helicopter split, which keeps the
            // scoreboard round and marks the game as escaping.
            if (game != null && game.gameMode().map() == Map.PRISON && zombiesutils$scoreboardData != null) {
                game.splitFromRound(zombiesutils$scoreboardData.round(), true);
            }
        }
    }
}
