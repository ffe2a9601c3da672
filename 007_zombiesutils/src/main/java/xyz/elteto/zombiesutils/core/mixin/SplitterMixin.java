/*
 * Turns client packet events into state changes for tracked Zombies games. Scoreboard team updates
 * parse the sidebar into a cached record and push difficulty, round and zombies left into the
 * current game. Round-change sounds either split that game or register a new one, based on the
 * cached round. Win and lose titles end the game, and a helicopter chat message splits Prison
 * games. Every handler except the time one does nothing outside Zombies, and most read the cached
 * scoreboard, so they depend on a team update having arrived first.
 */
package xyz.elteto.zombiesutils.core.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetPlayerTeamPacket;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.world.scores.Scoreboard;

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
import xyz.elteto.zombiesutils.core.game.impl.DefaultGameProvider;
import xyz.elteto.zombiesutils.core.utils.ScoreboardHelper;
import xyz.elteto.zombiesutils.core.utils.ServerAbsoluteTicker;

@Mixin(ClientPacketListener.class)
public abstract class SplitterMixin {
    @Shadow
    @Final
    private Scoreboard scoreboard;

    /**
     * Last sidebar parse, replaced on every team update; null when no valid Zombies sidebar was
     * parsed.
     */
    @Unique
    @Nullable
    private ScoreboardHelper.ZombiesScoreboardData zombiesutils$scoreboardData = null;


    @Inject(method = "handleSoundEvent", at = @At("TAIL"))
    private void zombiesutilsCore$onPlaySound(@NonNull ClientboundSoundPacket packet, CallbackInfo ci) {
        // Skips the work unless the handler is running on the client thread.
        if (Minecraft.getInstance().isSameThread()) {
            if (ZombiesUtilsCore.instance.serverSwitcher.isZombies()) {
                String soundName = packet.getSound().getRegisteredName();
                DefaultGameProvider gameProvider = ZombiesUtilsCore.instance.gameProvider;
                // A wither spawn sound marks a round change on any map.
                if (soundName.equals("minecraft:entity.wither.spawn")) {
                    zombiesutilsCore$roundChange(gameProvider.getCurrentDefaultGame());

                } else if (soundName.equals("minecraft:entity.elder_guardian.curse")) {
                    DefaultGame game = gameProvider.getCurrentDefaultGame();
                    // The elder guardian sound counts as a round change only on Alien Arcadium
                    // while the game is at round 9.
                    if (game == null || game.gameMode().map() != Map.ALIEN_ARCADIUM || game.round() != 9) {
                        return;
                    }
                    zombiesutilsCore$roundChange(game);
                }
                System.out.println();
            }
        }
    }

    /**
     * Splits the running game when the last parsed scoreboard round is not behind it. Otherwise
     * it registers a new game at the scoreboard round, or at round 1 when no scoreboard has been
     * parsed. Example: game on round 5 and scoreboard on 5 gives a split. Scoreboard on 1 starts a
     * new game at round 1.
     */
    @Unique
    private void zombiesutilsCore$roundChange(DefaultGame game) {
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) {
            return;
        }
        if (game != null) {
            if (zombiesutils$scoreboardData != null) {
                // A scoreboard round at or past the game's round means the same game moved on. A
                // lower one, such as 1 against a game on round 12, means a new game started.
                if (zombiesutils$scoreboardData.round() >= game.round()) {
                    game.split(false);
                } else {
                    zombiesutilsCore$startNewGame(zombiesutils$scoreboardData.round());
                }
            } else {
                zombiesutilsCore$startNewGame(1);
            }
        } else if (zombiesutils$scoreboardData != null) {
            zombiesutilsCore$startNewGame(zombiesutils$scoreboardData.round());
        } else {
            zombiesutilsCore$startNewGame(1);
        }
    }

    @Unique
    private void zombiesutilsCore$startNewGame(int round) {
        // The new game is keyed by the current server number and uses the map the server switcher
        // reports, starting at the given round.
        String sn = ZombiesUtilsCore.instance.serverSwitcher.getServerNumber();
        ZombiesInstanceID id = new ZombiesInstanceID(sn);
        Map map = ZombiesUtilsCore.instance.serverSwitcher.getZombiesMap();
        DefaultGame.registerGame(new DefaultGameMode(map), round, id);
    }

    @Inject(method = "handleSetPlayerTeamPacket", at = @At("TAIL"))
    private void zombiesutilsCore$onScoreboardScoreUpdate(@NonNull ClientboundSetPlayerTeamPacket packet, CallbackInfo ci) {
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) {
            return;
        }
        // Parsing runs at the tail, after the team change has been applied, so the data reflects
        // this packet.
        ScoreboardHelper.ZombiesScoreboardData data = ScoreboardHelper.extractData(scoreboard);
        DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();

        // The game is updated only when both a valid sidebar and a current game exist.
        if (data != null && game != null) {
            game.changeDifficulty(data.difficulty());
            game.refreshCurrentRound(data.round());
            game.updateZombiesLeft(data.zombiesLeft());
        }
        // Stored even when null, so the sound, title and chat handlers stop acting on a stale
        // board.
        zombiesutils$scoreboardData = data;
    }

    @Inject(method = "handleSetTime", at = @At("TAIL"))
    private void zombiesutilsCore$onSetTime(@NonNull ClientboundSetTimePacket packet, CallbackInfo ci) {
       // Replaces the absolute tick with the server's game time; pings then count up from it.
       ServerAbsoluteTicker.setTick(packet.gameTime());
    }

    @Inject(method = "setTitleText", at = @At("TAIL"))
    private void zombiesutils$onTitle(@NonNull ClientboundSetTitleTextPacket packet, CallbackInfo ci) {
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) {
            return;
        }
        Component title = packet.text();
        String rawTitle = title.getString();
        // Titles are ignored until a valid Zombies sidebar has been parsed.
        if (zombiesutils$scoreboardData == null) {
            return;
        }
        // The raw text keeps its color code, so the title must equal these strings exactly.
        if ("§aYou Win!".equals(rawTitle)) {
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
            if (game != null) {
                game.win();
            }
        } else if ("§cGame Over!".equals(rawTitle)) {
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
            if (game != null) {
                game.lose();
            }
        }
    }

    @Inject(method = "handleSystemChat", at = @At("TAIL"))
    private void zombiesutils$onChatMessage(@NonNull ClientboundSystemChatPacket packet, CallbackInfo ci) {
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) {
            return;
        }
        Component message = packet.content();
        String rawMessage = message.getString();
        if ("The Helicopter is on its way! Hold out for 120 more seconds!".equals(rawMessage)) {
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
            // Only Prison games split on this message, and this split passes true, unlike the
            // round-change split.
            if (game != null && game.gameMode().map() == Map.PRISON && zombiesutils$scoreboardData != null) {
                game.split(true);
            }
        }
    }
}
