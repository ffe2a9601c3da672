/*
 * Drives a Zombies game tracker from packets received by the client's game packet listener. Sound
 * packets signal round changes, and the round change logic compares the cached sidebar data with
 * the current game to either split it or register a new one. Team packets refresh that cached data
 * and push difficulty, round and zombies left into the current game. Title and chat packets end or
 * split the game, time packets feed the absolute tick, and entity data packets for newly spawned
 * items raise power-up events. The cached sidebar data is shared state: the title handler and the
 * Prison chat check do nothing until a team packet has set it.
 */
package xyz.elteto.zombiesutils.core.mixin;

import com.mojang.authlib.properties.Property;

import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.CommonListenerCookie;
import net.minecraft.network.Connection;
import net.minecraft.network.TickablePacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketUtils;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetPlayerTeamPacket;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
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

@Mixin(ClientPacketListener.class)
public abstract class SplitterMixin extends ClientCommonPacketListenerImpl implements ClientGamePacketListener,
        TickablePacketListener {

    /**
     * Sidebar data read on the most recent team packet. It stays null until one arrives and goes
     * back to null whenever extraction returns null.
     */
    @Unique
    @Nullable
    private ScoreboardHelper.ZombiesScoreboardData zombiesutils$scoreboardData = null;

    /**
     * Shadowed so the sidebar can be read after the vanilla handler has applied a team update.
     */
    @Shadow
    @Final
    private Scoreboard scoreboard;

    /**
     * Used to look up the entity named in an entity data packet; it is checked for null before
     * use.
     */
    @Shadow
    private ClientLevel level;

    protected SplitterMixin(Minecraft minecraft, Connection connection, CommonListenerCookie cookie) {
        super(minecraft, connection, cookie);
    }

    /**
     * Injected at TAIL, so vanilla has already played the sound. The wither spawn sound always
     * counts as a round change, but the elder guardian curse sound counts only in one case.
     */
    @Inject(method = "handleSoundEvent", at = @At("TAIL"))
    private void zombiesutilsCore$onPlaySound(@NonNull ClientboundSoundPacket packet, CallbackInfo ci) {
        // Round tracking is only updated from the client's main thread.
        if (!Minecraft.getInstance().isSameThread()) return;

        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;

        final String soundName = packet.getSound().getRegisteredName();
        final DefaultGameProvider gameProvider = ZombiesUtilsCore.instance.gameProvider;

        if (soundName.equals("minecraft:entity.wither.spawn")) {
            zombiesutilsCore$roundChange(gameProvider.getCurrentDefaultGame());
        } else if (soundName.equals("minecraft:entity.elder_guardian.curse")) {
            DefaultGame game = gameProvider.getCurrentDefaultGame();
            if (game == null) return;

            // For example, on Alien Arcadium at round 9 the curse sound triggers a round change,
            // while at round 8 or on any other map it is ignored.
            if (game.gameMode().map() != Map.ALIEN_ARCADIUM || game.round() != 9) return;

            zombiesutilsCore$roundChange(game);
        }
        System.out.println();
    }

    @Unique
    private void zombiesutilsCore$roundChange(DefaultGame game) {
        if(!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;
        if (game != null) {
            // Game is running
            if (zombiesutils$scoreboardData != null) {
                // Game is running, sidebar is updated

                if (zombiesutils$scoreboardData.round() >= game.round()) {
                    // Current game is detected as previous, split
                    game.split(false);
                } else {
                    // Detected Scoreboard data doesn't match rounds, do a hard reset and change game mode
                    zombiesutilsCore$startNewGame(zombiesutils$scoreboardData.round());
                }
            } else {
                // Game is running, sidebar is not updated
                zombiesutilsCore$startNewGame(1);
            }
        } else {
            // Game is not running

            if (zombiesutils$scoreboardData != null) {
                // Restart the game
                zombiesutilsCore$startNewGame(zombiesutils$scoreboardData.round());
            } else {
                // Game is not running, sidebar is not updated
                zombiesutilsCore$startNewGame(1);
            }
        }
    }

    @Unique
    private void zombiesutilsCore$startNewGame(int round) {
        // Hard reset
        String sn = ZombiesUtilsCore.instance.serverSwitcher.getServerNumber();
        ZombiesInstanceID id = new ZombiesInstanceID(sn);

        Map map = ZombiesUtilsCore.instance.serverSwitcher.getZombiesMap();

        DefaultGame.registerGame(new DefaultGameMode(map), round, id);
    }

    /**
     * Runs after vanilla has applied the team change, so the extracted sidebar values are current.
     */
    @Inject(method = "handleSetPlayerTeamPacket", at = @At("TAIL"))
    private void zombiesutilsCore$onScoreboardScoreUpdate(@NonNull ClientboundSetPlayerTeamPacket packet, CallbackInfo ci) {
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;

        ScoreboardHelper.ZombiesScoreboardData data = ScoreboardHelper.extractData(scoreboard);

        DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();

        // Values are pushed only when both the sidebar data and a game exist. Without a game the
        // data is still cached, so a later round change can start a game at the right round.
        if (data != null && game != null) {
            game.changeDifficulty(data.difficulty());
            game.refreshCurrentRound(data.round());
            game.updateZombiesLeft(data.zombiesLeft());
        }

        // Assigned unconditionally, so a sidebar that no longer parses clears the cache and turns
        // off the title and Prison chat handling.
        zombiesutils$scoreboardData = data;
    }

    @Inject(method = "handleSetTime", at = @At("TAIL"))
    private void zombiesutilsCore$onSetTime(@NonNull ClientboundSetTimePacket packet, CallbackInfo ci) {
        // Runs on every time packet, even outside Zombies, so the absolute tick stays current.
        ServerAbsoluteTicker.setTick(packet.gameTime());
    }

    @Inject(method = "setTitleText", at=@At("TAIL"))
    private void zombiesutils$onTitle(@NonNull ClientboundSetTitleTextPacket packet, CallbackInfo ci) {
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;
        Component title = packet.text();
        String rawTitle = title.getString();

        // Titles count only once a team packet has produced sidebar data, so a matching title seen
        // before that changes nothing.
        if (zombiesutils$scoreboardData == null) return;

        // The comparison is exact and includes the leading colour code. Any other title, or the
        // same text with different formatting, is ignored.
        if ("§aYou Win!".equals(rawTitle)) {
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
            if (game != null) game.win();
        } else if ("§cGame Over!".equals(rawTitle)) {
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
            if (game != null) game.lose();
        }
    }

    @Inject(method = "handleSystemChat", at=@At("TAIL"))
    private void zombiesutils$onChatMessage(@NonNull ClientboundSystemChatPacket packet, CallbackInfo ci) {
        if (!ZombiesUtilsCore.instance.serverSwitcher.isZombies()) return;
        Component message = packet.content();
        String rawMessage = message.getString();

        // The message must match exactly. It causes a split only on Prison, with a running game
        // and cached sidebar data, and it passes true where sound-based splits pass false.
        if ("The Helicopter is on its way! Hold out for 120 more seconds!".equals(rawMessage)) {
            DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
            if (game != null) {
                if (game.gameMode().map() == Map.PRISON && zombiesutils$scoreboardData != null) {
                    game.split(true);
                }
            }
        }
    }

    @Inject(method = "handleSetEntityData", at=@At("HEAD"))
    private void zombiesutils$onSetEntityData(ClientboundSetEntityDataPacket packet, CallbackInfo ci) {
        // When called off the client thread, this queues the packet onto the client thread and
        // throws, which ends this call. Everything below therefore runs on the client thread.
        PacketUtils.ensureRunningOnSameThread(packet, this, this.minecraft.packetProcessor());

        DefaultGame game = ZombiesUtilsCore.instance.gameProvider.getCurrentDefaultGame();
        if(game == null) return;

        List<SynchedEntityData.DataValue<?>> entries = packet.packedItems();

        if(level == null) return;
        Entity entity = level.getEntity(packet.id());
        // Only freshly spawned item entities can be power-ups
        if(entity == null || entity.tickCount > 0) return;

        if(!(entity instanceof ItemEntity)) return;

        // Every synched value holding an ItemStack is checked, so a packet carrying several stacks
        // could raise several events.
        for(SynchedEntityData.DataValue<?> entry : entries) {
            if(!(entry.value() instanceof ItemStack stack)) continue;
            Item item = stack.typeHolder().value();
            // Plain items map to a power-up by item type alone, while player heads need the
            // texture check below.
            if(item == Items.PLAYER_HEAD) {
                // Skull power-ups are told apart by their texture property
                for(var c : stack.getComponentsPatch().entrySet()) {
                    c.getValue().ifPresent(v -> {
                        if(v instanceof ResolvableProfile p) {
                            Collection<Property> props = p.partialProfile().properties().get("textures");
                            // Each textures property value is compared with two fixed strings. A
                            // head matching neither raises no event.
                            for(Property prop : props) {
                                String val = prop.value();
                                if(val.equals("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYjk2MjhkOWIzZDc2ODI3ZjQzM2M4MzNlYTlkOTUxYjRiODdhNWZhNzhhN2I4N2U1ZTJiYmJlNGRlMzE2NmQzIn19fQ==")) {
                                    PowerUpSpawnEvent.EVENT.invoker().onSpawn(game.getId(), PowerUp.INSTA_KILL);
                                } else if(val.equals("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvODYyZGVhMzVlMWQzNDU0MTZlODEzOTc3NzU2M2MzYjZiMDQwNzNiYWI5NTI1MzExNTRkYTY4MzRkN2NmNWFhIn19fQ==")) {
                                    PowerUpSpawnEvent.EVENT.invoker().onSpawn(game.getId(), PowerUp.CARPENTER);
                                }
                            }
                        }
                    });
                }
            } else if(item == Items.ARROW) {
                // Every event carries the current game's id so listeners can tie the spawn to that
                // game.
                PowerUpSpawnEvent.EVENT.invoker().onSpawn(game.getId(), PowerUp.MAX_AMMO);
            } else if(item == Items.SUNFLOWER) {
                PowerUpSpawnEvent.EVENT.invoker().onSpawn(game.getId(), PowerUp.DOUBLE_GOLD);
            } else if(item == Items.ENDER_CHEST) {
                PowerUpSpawnEvent.EVENT.invoker().onSpawn(game.getId(), PowerUp.SHOPPING_SPREE);
            } else if(item == Items.GOLD_BLOCK) {
                PowerUpSpawnEvent.EVENT.invoker().onSpawn(game.getId(), PowerUp.BONUS_GOLD);
            }
        }
    }
}
