/*
 * Turns packets handled by class_634 into game tracking. Score updates parse the sidebar through
 * ScoreboardHelper, cache the result in zombiesutils$scoreboardData and push difficulty, round and
 * zombies left into the current DefaultGame. The title and chat hooks act only while that cache is
 * set. Round changes use the cached round to choose between splitting the running game and
 * starting a new one. Time packets reset ServerAbsoluteTicker, and entity data for freshly spawned
 * item entities raises PowerUpSpawnEvent. Most hooks return early unless
 * serverSwitcher.isZombies() holds.
 */
package xyz.elteto.zombiesutils.core.mixin;

import com.mojang.authlib.properties.Property;

import java.util.Collection;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2600;
import net.minecraft.class_2602;
import net.minecraft.class_269;
import net.minecraft.class_2739;
import net.minecraft.class_2761;
import net.minecraft.class_2767;
import net.minecraft.class_2945;
import net.minecraft.class_310;
import net.minecraft.class_5900;
import net.minecraft.class_5904;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_7439;
import net.minecraft.class_7633;
import net.minecraft.class_8673;
import net.minecraft.class_8675;
import net.minecraft.class_9296;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.elteto.zombiesutils.api.event.PowerUp;
import xyz.elteto.zombiesutils.api.event.PowerUpSpawnEvent;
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
public abstract class SplitterMixin extends class_8673 implements class_2602, class_7633 {

    /**
     * This scoreboard is handed to ScoreboardHelper.extractData after each score update.
     */
    @Shadow
    @Final
    private class_269 field_47878;

    /**
     * Used to look up the entity named by an entity data packet; that hook returns early while
     * this is null.
     */
    @Shadow
    private class_638 field_3699;

    /**
     * Needed only so the mixin compiles against class_8673's constructor; Mixin merges the members
     * into class_634 rather than constructing this class.
     */
    protected SplitterMixin(class_310 minecraft, class_2535 connection, class_8675 cookie) {
        super(minecraft, connection, cookie);
    }

    /**
     * Written only by the score-update hook. It stays null until a sidebar parses, and it is reset
     * to null whenever a later parse fails. While it is null, title and chat handling do nothing
     * and round changes start at round 1.
     */
    @Unique
    @Nullable
    private ScoreboardHelper.ZombiesScoreboardData zombiesutils$scoreboardData = null;

    @Inject(method = "method_11146", at = @At(value = "TAIL"))
    private void zombiesutilsCore$onPlaySound(@NonNull class_2767 packet, CallbackInfo ci) {
        if (!class_310.method_1551().method_18854()) return;
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;
        // The path includes the namespace, so the comparisons below use full ids such as
        // minecraft:entity.wither.spawn.
        String packetPath = packet.method_11894().method_55840();
        DefaultGameProvider gameProvider = ZombiesUtilsCore.instance.gameProvider;
        if (packetPath.equals("minecraft:entity.wither.spawn")) {
            // wither 保证新一环开始
            this.zombiesutilsCore$roundChange(gameProvider.getCurrentDefaultGame());
        } else if (packetPath.equals("minecraft:entity.elder_guardian.curse")) {
            // alien arcadium 的第9环没有wither
            DefaultGame prevGame = gameProvider.getCurrentDefaultGame();
            // Example: an Alien Arcadium game at round 9 that hears the curse sound is advanced;
            // the same sound on round 8, or on another map, is ignored.
            if (prevGame == null
                    || prevGame.gameMode().map() != Map.ALIEN_ARCADIUM
                    || prevGame.round() != 9)
                return;
            // 肯定是新环
            this.zombiesutilsCore$roundChange(prevGame);
        }
        System.out.println();
    }

    /**
     * Example: with a tracked game at round 4, a scoreboard round of 4 or 5 splits that game. A
     * scoreboard round of 1 is lower than the tracked round, so a new game is registered at round
     * 1.
     */
    @Unique
    private void zombiesutilsCore$roundChange(DefaultGame prevGame) {
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;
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

    /**
     * The server number and map are read from serverSwitcher at the time of the call. The round
     * comes from the caller, and is 1 when no scoreboard data was cached.
     */
    @Unique
    private void zombiesutilsCore$startNewGame(int round) {
        String sn = ZombiesUtilsCore.instance.serverSwitcher.getServerNumber();
        ZombiesInstanceID id = new ZombiesInstanceID(sn);
        Map map = ZombiesUtilsCore.instance.serverSwitcher.getZombiesMap();
        DefaultGame.registerGame(new DefaultGameMode(map), round, id);
    }

    /**
     * Runs at TAIL, so field_47878 already holds this packet's values when it is parsed.
     */
    @Inject(method = "method_11099", at = @At("TAIL"))
    private void zombiesutilsCore$onScoreboardScoreUpdate(@NonNull class_5900 packet, CallbackInfo ci) {
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;

        ScoreboardHelper.ZombiesScoreboardData data = ScoreboardHelper.extractData(this.field_47878);
        DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
        // Difficulty, round and zombies left are pushed only when both the data and a current game
        // exist.
        if (data != null && game != null) {
            game.changeDifficulty(data.difficulty());
            game.refreshCurrentRound(data.round());
            game.updateZombiesLeft(data.zombiesLeft());
        }
        // Stored even when null, so a sidebar that stops matching clears the cache.
        this.zombiesutils$scoreboardData = data;
    }

    /**
     * Overwrites the absolute counter with the packet's value; between such packets,
     * ServerTickMixin advances it by one for each counted packet.
     */
    @Inject(method = "method_11079", at = @At(value = "TAIL"))
    private void zombiesutilsCore$onSetTime(@NonNull class_2761 packet, CallbackInfo ci) {
        ServerAbsoluteTicker.setTick(packet.comp_3219());
    }

    @Inject(method = "method_34083", at = @At(value = "TAIL"))
    private void zombiesutils$onTitle(@NonNull class_5904 packet, CallbackInfo ci){
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;

        class_2561 title = packet.comp_2281();
        String rawTitle = title != null ? title.getString() : null;
        // 没计分板数据，不玩
        if (this.zombiesutils$scoreboardData == null) return;

        // Titles must match exactly, including the leading § colour code; a null title gives a
        // null string and matches neither case.
        if ("§aYou Win!".equals(rawTitle)){
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
            if (game != null){game.win();}
        }else if ("§cGame Over!".equals(rawTitle)){
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
            if (game != null) game.lose();
        }
    }

    @Inject(method = "method_43596", at = @At(value = "TAIL"))
    private void zombiesutils$onChatMessage(@NonNull class_7439 packet, CallbackInfo ci){

        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;
        class_2561 message = packet.comp_763();
        String rawMessage = message != null ? message.getString() : null;

        // Requires an exact match on the whole message. The split gets true here, unlike the false
        // used for round changes, and only for Prison games while scoreboard data is cached.
        if ("The Helicopter is on its way! Hold out for 120 more seconds!".equals(rawMessage)){
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();

            if (game != null && game.gameMode().map() == Map.PRISON && this.zombiesutils$scoreboardData!=null){
                game.split(true);
            }
        }
    }

    @Inject(method = "method_11093", at = @At("HEAD"))
    private void zombiesutils$onSetEntityData(class_2739 packet, CallbackInfo ci) {
        class_2600.method_11074(packet, this, this.field_45588.method_74186());

        DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
        if (game == null) return;

        List<class_2945.class_7834<?>> entries = packet.comp_1128();

        if (field_3699 == null) return;
        class_1297 entity = field_3699.method_8469(packet.comp_1127());
        // Only freshly spawned item entities can be power-ups
        if (entity == null || entity.field_6012 > 0) return;

        if (!(entity instanceof class_1542)) return;

        // Each entry holding an item stack is compared by identity against the power-up items;
        // several matching entries in one packet fire several events.
        for (class_2945.class_7834<?> entry : entries) {
            if (!(entry.comp_1117() instanceof class_1799 stack)) continue;
            class_1792 item = stack.method_41409().comp_349();
            if (item == class_1802.field_8575) {
                // Skull power-ups are told apart by their texture property
                for (var c : stack.method_57380().method_57846()) {
                    c.getValue().ifPresent(v -> {
                        if (v instanceof class_9296 p) {
                            // An empty textures collection fires nothing.
                            Collection<Property> props = p.method_73313().properties().get("textures");
                            for (Property prop : props) {
                                String val = prop.value();
                                // Compared as exact strings against two fixed values; any other
                                // texture fires no event.
                                if (val.equals("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYjk2MjhkOWIzZDc2ODI3ZjQzM2M4MzNlYTlkOTUxYjRiODdhNWZhNzhhN2I4N2U1ZTJiYmJlNGRlMzE2NmQzIn19fQ==")) {
                                    PowerUpSpawnEvent.EVENT.invoker().onSpawn(game.getId(), PowerUp.INSTA_KILL);
                                } else if (val.equals("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvODYyZGVhMzVlMWQzNDU0MTZlODEzOTc3NzU2M2MzYjZiMDQwNzNiYWI5NTI1MzExNTRkYTY4MzRkN2NmNWFhIn19fQ==")) {
                                    PowerUpSpawnEvent.EVENT.invoker().onSpawn(game.getId(), PowerUp.CARPENTER);
                                }
                            }
                        }
                    });
                }
            } else if (item == class_1802.field_8107) {
                // Each remaining item constant maps to one PowerUp; an item matching none of them
                // fires nothing.
                PowerUpSpawnEvent.EVENT.invoker().onSpawn(game.getId(), PowerUp.MAX_AMMO);
            } else if (item == class_1802.field_17525) {
                PowerUpSpawnEvent.EVENT.invoker().onSpawn(game.getId(), PowerUp.DOUBLE_GOLD);
            } else if (item == class_1802.field_8466) {
                PowerUpSpawnEvent.EVENT.invoker().onSpawn(game.getId(), PowerUp.SHOPPING_SPREE);
            } else if (item == class_1802.field_8494) {
                PowerUpSpawnEvent.EVENT.invoker().onSpawn(game.getId(), PowerUp.BONUS_GOLD);
            }
        }
    }
}
