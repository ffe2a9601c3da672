/*
 * Checks each user-visible feature end to end: every test starts a new host process in its own
 * temporary game folder, scripts commands through Client.run, and compares the tagged lines
 * printed back. Most tests first filter the output with Client.starting, so lines on other
 * channels cannot disturb the comparison. Expected strings pin exact HUD coordinates, ARGB
 * colours, chat wording and file paths, so any change to layout or formatting has to be mirrored
 * here.
 */
package xyz.elteto.zombiesutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xyz.elteto.zombiesutils.Client.DEAD_END;
import static xyz.elteto.zombiesutils.Client.WITHER;
import static xyz.elteto.zombiesutils.Client.run;
import static xyz.elteto.zombiesutils.Client.sidebar;
import static xyz.elteto.zombiesutils.Client.starting;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a feature, each through the client stand-in started as the README starts it. */
class FeaturesTest {
    /**
     * JUnit gives each test a new empty folder, so saved configs and personal-best files never
     * carry over from one test to the next.
     */
    @TempDir
    Path game;

    @Test
    void configCommandOpensTheScreenWithItsFourCategories() throws Exception {
        // The screen command makes the host print the open config screen as [screen] lines, and
        // the check only needs the four category names among them.
        List<String> out = run(game, "/zombiesutils:config", "screen");
        assertTrue(out.containsAll(List.of("[screen] HUD", "[screen] Auditory", "[screen] Player Visibility", "[screen] Recorder")), out.toString());
    }

    @Test
    void savedOptionsAreWrittenAndLoadedOnTheNextStart() throws Exception {
        // The split_categories folder and a file x at the game root exist beforehand, so ../../x,
        // taken from split_categories, resolves to a real file; its rejection therefore cannot
        // come from a missing path.
        Files.createDirectories(game.resolve("zombiesutils/split_categories"));
        Files.createFile(game.resolve("x"));
        // Invalid values come first (an unknown sound id, a category leaving its folder, an empty
        // category), then screen shows that the defaults held. Valid values follow, including
        // interval 13, and save writes them out.
        List<String> out = run(game, "/zombiesutils:config",
                "set Auditory/on spawn/sound = minecraft:no.such.sound",
                "set Recorder/default category = ../../x",
                "set Recorder/default category =",
                "screen",
                "set Auditory/on spawn/sound = minecraft:entity.wither.spawn",
                "set Player Visibility/style = NEVER",
                "set Recorder/default category = runs",
                "set Auditory/interval = 13",
                "set Recorder/frame = #123456",
                "screen", "save");
        assertTrue(out.containsAll(List.of("[screen] rejected Auditory/on spawn/sound", "[screen] rejected Recorder/default category",
                "[screen]   Auditory/on spawn/sound = minecraft:block.note_block.pling", "[screen]   Recorder/default category = general",
                "[screen]   Player Visibility/threshold = 5.0 (unavailable)")), out.toString());
        // Both bad categories, ../../x and the empty one, must each produce their own rejection
        // line, so exactly two appear.
        assertEquals(2, Collections.frequency(out, "[screen] rejected Recorder/default category"), out.toString());
        // The saved JSON5 holds the category under the key defaultCategory and the sound as its id
        // text.
        String file = Files.readString(game.resolve("config/zombiesutils/config.json5"));
        assertTrue(file.contains("\"defaultCategory\": \"runs\"") && file.contains("minecraft:entity.wither.spawn"), file);

        // A second process in the same folder knows only what the file holds. The interval typed
        // as 13 reads back as 15, so the stored value is not the raw input.
        out = run(game, "/zombiesutils:config", "screen");
        assertTrue(out.containsAll(List.of("[screen]   Auditory/on spawn/sound = minecraft:entity.wither.spawn",
                "[screen]   Auditory/interval = 15", "[screen]   Player Visibility/style = NEVER",
                "[screen]   Player Visibility/threshold = 5.0 (unavailable)", "[screen]   Recorder/default category = runs",
                "[screen]   Recorder/frame = #123456")), out.toString());
    }

    @Test
    void deadEndGameSplitsStartRoundsAndEnds() throws Exception {
        // At 20 ticks a second, the first WITHER starts round 1 at tick 0, and ping 200 plus the
        // next WITHER split it at 200. After ping 30, the zero-zombies board and You Win give WIN
        // at 230, with 30 ticks since the last split. The later WITHER begins a game midway at
        // round 2 with no game time (-1), and Game Over ends it as LOSS.
        List<String> out = starting(run(game, DEAD_END, sidebar(1), WITHER, "ping 200", WITHER, sidebar(2), "ping 30",
                "game", sidebar("Normal", "0", "2"), "title §aYou Win!", WITHER, "title §cGame Over!"), "[event] Split");
        assertEquals(List.of(
                "[event] Split type=START lastTrackedRound=0 passedRound=0 newRound=1 gameTimeSinceStart=0 roundTimeSinceSplit=0 instanceID=ZombiesInstanceID[id=mini1A]",
                "[event] Split type=ROUND lastTrackedRound=1 passedRound=1 newRound=2 gameTimeSinceStart=200 roundTimeSinceSplit=200 instanceID=ZombiesInstanceID[id=mini1A]",
                "[event] Split type=WIN lastTrackedRound=2 passedRound=30 newRound=0 gameTimeSinceStart=230 roundTimeSinceSplit=30 instanceID=ZombiesInstanceID[id=mini1A]",
                "[event] Split type=START_MIDGAME lastTrackedRound=0 passedRound=0 newRound=2 gameTimeSinceStart=-1 roundTimeSinceSplit=0 instanceID=ZombiesInstanceID[id=mini1A]",
                "[event] Split type=LOSS lastTrackedRound=2 passedRound=2 newRound=0 gameTimeSinceStart=-1 roundTimeSinceSplit=0 instanceID=ZombiesInstanceID[id=mini1A]"), out);
    }

    @Test
    void powerUpItemFiresItsPowerUp() throws Exception {
        // An item of type sunflower appearing while a game runs is reported as the DOUBLE_GOLD
        // power-up.
        List<String> out = run(game, DEAD_END, sidebar(1), WITHER, "item 41 sunflower");
        assertEquals(List.of("[event] PowerUpSpawn ZombiesInstanceID[id=mini1A] DOUBLE_GOLD"), starting(out, "[event] PowerUp"));
    }

    @Test
    void hudDrawsRoundTimerAndCurrentWaves() throws Exception {
        // 200 ticks shows as the round timer 0:10.0. The wave rows read 0:05.0 and 0:15.0,
        // matching Dead End round 1 waves at 100 and 300 ticks; the wave already passed is drawn
        // in FF7F7F7F and the coming one in white.
        List<String> out = run(game, DEAD_END, sidebar(1), WITHER, "ping 200", "render");
        assertEquals(List.of("[hud] 604 351 FFFFFFFF 0:10.0", "[hud] 604 333 FF7F7F7F 0:05.0", "[hud] 586 333 FF7C4F00 BL ",
                "[hud] 604 342 FFFFFFFF 0:15.0", "[hud] 586 342 FF444444 WS ", "[hud] 574 342 FFFFFFFF W "), starting(out, "[hud]"));
    }

    @Test
    void zoomOverlayShowsBelowThirtyDegrees() throws Exception {
        // Yaw 370.3 is shown as 10.3, pitch as given, and 7 as the entity count. At fov 15 each
        // line is drawn with alpha 7F and at fov 30 with alpha 00.
        List<String> out = run(game, "look 370.3 -20.5", "entities 7", "fov 15", "render", "fov 30", "render");
        assertEquals(List.of("[hud] 389 176 7FFFFFFF 10.3", "[hud] 305 249 7FFFFFFF -20.5", "[hud] 245 105 7FFFFFFF 7",
                "[hud] 389 176 00FFFFFF 10.3", "[hud] 305 249 00FFFFFF -20.5", "[hud] 245 105 00FFFFFF 7"), starting(out, "[hud]"));
        // A fresh run at fov 31 prints no hud lines at all.
        assertEquals(List.of(), starting(run(game, "fov 31", "render"), "[hud]"));
    }

    @Test
    void waveTimingSoundsLeadUpToTheSpawnTick() throws Exception {
        // Round 1 starts at tick 0 and ping 99 leaves the game at tick 99, and game shows its
        // first wave at 100. Two pitch-1.0 plings come before that status line; one more tick
        // reaches the wave tick, whose pling is pitch 2.0.
        List<String> out = run(game, DEAD_END, sidebar(1), WITHER, "ping 99", "game", "ping", "game");
        List<String> wanted = List.of("[sound] minecraft:block.note_block.pling 1.0 1.0", "[sound] minecraft:block.note_block.pling 1.0 1.0",
                "[game] map=DEAD_END difficulty=NORMAL round=1 roundTime=99 gameTime=99 zombiesLeft=-1 waves=100,300 rooms=8",
                "[sound] minecraft:block.note_block.pling 1.0 2.0");
        assertEquals(wanted, out.stream().filter(line -> line.startsWith("[sound]") || line.startsWith("[game]")).toList().subList(0, 4));
    }

    @Test
    void recorderKeepsBestTimesAndCongratulatesAFasterSplit() throws Exception {
        // Round 1 ends after 200 ticks and is recorded; the third WITHER starts timing again, and
        // after ping 150 the fourth ends round 1 50 ticks, 2.50 s, faster.
        List<String> out = run(game, DEAD_END, sidebar(1), WITHER, "ping 200", WITHER, WITHER, "ping 150", WITHER);
        assertTrue(Files.size(game.resolve("zombiesutils/split_categories/general/personal_bests/dead_end_normal.ticks30")) == 120
                && Files.exists(game.resolve("zombiesutils/split_categories/general/best_segments/dead_end_normal.ticks30")));
        List<String> chat = starting(out, "[chat] ");
        // Cleanup is round time minus the last wave at 300 ticks: 10.00 − 15.00 = −5.00. The
        // faster run gives 7.50 − 15.00 = −7.50.
        assertEquals(List.of("[chat] ==================================", "[chat] Category: general",
                "[chat] Round 1 completed after 0:10.00!", "[chat] Round 1 took 0:10.00!", "[chat] Cleanup took  -5.00!",
                "[chat] =================================="), chat.subList(0, 6));
        // Indices 6 and 7 are the second summary's border and category lines, so 8 to 11 are its
        // GG lines, each 2.50 under the first run.
        assertEquals(List.of("[chat] GG! Round 1 completed after 0:07.50 -2.50!", "[chat] GG! Round 1 took 0:07.50 -2.50!",
                "[chat] Cleanup took  -7.50 -2.50!"), chat.subList(8, 11));
    }

    @Test
    void playerVisibilityFollowsStyleAndThreshold() throws Exception {
        // Another player in range is drawn at alpha 5B with translucent render types; the local
        // player keeps opaque cutout body and armour. The cape is translucent in both.
        String translucent = "[player] shown body 5BFFFFFF item_entity_translucent_cull(minecraft:textures/entity/player/wide/steve.png)"
                + " armour 5BFFFFFF armor_translucent(minecraft:textures/entity/equipment/humanoid/iron.png)"
                + " cape 5BFFFFFF entity_translucent(minecraft:textures/entity/cape.png)";
        String solid = "[player] shown body FFFFFFFF entity_cutout_no_cull(minecraft:textures/entity/player/wide/steve.png)"
                + " armour FFFFFFFF armor_cutout_no_cull(minecraft:textures/entity/equipment/humanoid/iron.png)"
                + " cape FFFFFFFF entity_translucent(minecraft:textures/entity/cape.png)";
        // Defaults: distance 3 is translucent and self is solid. RANGE_BASED: 3 is hidden and 6 is
        // solid. NEVER: 30 is hidden and self is solid.
        List<String> out = run(game, "player 3", "player self", "/zombiesutils:config",
                "set Player Visibility/style = RANGE_BASED", "save", "player 3", "player 6",
                "set Player Visibility/style = NEVER", "save", "player 30", "player self");
        assertEquals(List.of(translucent, solid, "[player] hidden", solid, "[player] hidden", solid), starting(out, "[player]"));
    }

    @Test
    void crouchingLowersTheEyeHeightOnly() throws Exception {
        // Sneaking changes the printed eye height from 1.62 to 1.54.
        assertEquals(List.of("[sneak] eye height crouching 1.54 standing 1.62"), starting(run(game, "sneak"), "[sneak]"));
    }
}
