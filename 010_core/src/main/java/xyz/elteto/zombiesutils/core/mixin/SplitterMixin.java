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
import net.minecraft.class_7439;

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

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public abstract class SplitterMixin {

    @Shadow
    @Final
    private class_269 field_47878;

    /**
     * Last parse result, stored even when null. Round changes, win/lose titles and the helicopter
     * split only act while it is non-null.
     */
    @Unique
    @Nullable
    private ScoreboardHelper.ZombiesScoreboardData zombiesutils$scoreboardData = null;

    @Inject(method = "method_11146", at = @At(value = "TAIL"))
    private void zombiesutilsCore$onPlaySound(@NonNull class_2767 packet, CallbackInfo ci) {
        if (!class_310.method_1551().method_18854()) return;
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;
        String packetPath = packet.method_11894().method_55840();
        DefaultGameProvider gameProvider = ZombiesUtilsCore.instance.gameProvider;
        if (packetPath.equals("minecraft:entity.wither.spawn")) {
            // wither 保证新一环开始
            this.zombiesutilsCore$roundChange(gameProvider.getCurrentDefaultGame());
        } else if (packetPath.equals("minecraft:entity.elder_guardian.curse")) {
            // alien arcadium 的第9环没有wither
            DefaultGame prevGame = gameProvider.getCurrentDefaultGame();
            // The curse sound only marks a new round for Alien Arcadium at round 9. Any other map
            // or round, or no current game, is ignored.
            if (prevGame == null
                    || prevGame.gameMode().map() != Map.ALIEN_ARCADIUM
                    || prevGame.round() != 9)
                return;
            // 肯定是新环
            this.zombiesutilsCore$roundChange(prevGame);
        }
        System.out.println();
    }

    @Unique
    private void zombiesutilsCore$roundChange(DefaultGame prevGame) {
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;
        // With a running game, a scoreboard round equal to or above the game's round splits it. A
        // lower round means a new game, which starts at the scoreboard round. Without data, a new
        // game starts at round 1. Example: game at 5, board 5 splits; board 1 starts a new game at
        // round 1.
        if (prevGame != null) {
            // 已有游戏，先检查有没有计分板数据
            if (this.zombiesutils$scoreboardData != null) {
                // 计分板回合数大于等于当前游戏回合数，可以分割
                if (this.zombiesutils$scoreboardData.round() >= prevGame.round()) prevGame.split(false);
                else this.zombiesutilsCore$startNewGame(this.zombiesutils$scoreboardData.round());
            }
            // 没有数据，直接开一把第一环
            else this.zombiesutilsCore$startNewGame(1);
        } else {
            // 没有进行中的游戏
            if (this.zombiesutils$scoreboardData != null) {
                // 有数据，使用数据的回合数
                this.zombiesutilsCore$startNewGame(this.zombiesutils$scoreboardData.round());
            } else {
                // 没有数据，直接开
                this.zombiesutilsCore$startNewGame(1);
            }
        }
    }

    @Unique
    private void zombiesutilsCore$startNewGame(int round) {
        // A fresh instance id is built from the current server number on every start.
        String sn = ZombiesUtilsCore.instance.serverSwitcher.getServerNumber();
        ZombiesInstanceID id = new ZombiesInstanceID(sn);
        Map map = ZombiesUtilsCore.instance.serverSwitcher.getZombiesMap();
        DefaultGame.registerGame(new DefaultGameMode(map), round, id);
    }

    @Inject(method = "method_11099", at = @At("TAIL"))
    private void zombiesutilsCore$onScoreboardScoreUpdate(@NonNull class_5900 packet, CallbackInfo ci) {
        // A failed parse overwrites older data with null, which blocks splits and results until a
        // later update parses.
        ScoreboardHelper.ZombiesScoreboardData data = ScoreboardHelper.extractData(this.field_47878);
        DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
        // Difficulty and round are pushed only when both the data and a current game exist.
        if (data != null && game != null) {
            game.changeDifficulty(data.difficulty());
            game.refreshCurrentRound(data.round());
        }
        this.zombiesutils$scoreboardData = data;
    }

    @Inject(method = "method_11079", at = @At(value = "TAIL"))
    private void zombiesutilsCore$onScoreboardScoreUpdate(@NonNull class_2761 packet, CallbackInfo ci) {
        // Replaces the counter with the packet's value, discarding whatever increment() added
        // since the last sync.
        ServerAbsoluteTicker.setTick(packet.comp_3219());
    }

    @Inject(method = "method_34083", at = @At(value = "TAIL"))
    private void setZombiesutils$onTitle(@NonNull class_5904 packet, CallbackInfo ci){
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;

        class_2561 title = packet.comp_2281();
        // A null title gives a null string, and the equals checks below then match nothing.
        String rawTitle = title != null ? title.getString() : null;
        // 没计分板数据，不玩
        if (this.zombiesutils$scoreboardData == null) return;

        // The match is exact, including the leading colour code.
        if ("§aYou Win!".equals(rawTitle)){
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
            if (game != null){game.win();}
        }else if ("§cGame Over!".equals(rawTitle)){
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
            if (game != null) game.lose();
        }
    }

    @Inject(method = "method_43596", at = @At(value = "TAIL"))
    private void setZombiesutils$onChatMessage(@NonNull class_7439 packet, CallbackInfo ci){

        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;
        class_2561 message = packet.comp_763();
        String rawMessage = message != null ? message.getString() : null;

        // Exact text match. Only on Prison, with scoreboard data, does it call split(true), unlike
        // the round-change path's split(false).
        if ("The Helicopter is on its way! Hold out for 120 more seconds!".equals(rawMessage)){
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();

            if (game != null && game.gameMode().map() == Map.PRISON && this.zombiesutils$scoreboardData!=null){
                game.split(true);
            }
        }
    }


}
