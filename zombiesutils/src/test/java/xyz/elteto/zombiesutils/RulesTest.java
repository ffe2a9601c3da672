/*
 * Pins the edge cases behind the features, with one nested class for each production class whose
 * rule is tested. Each test starts a new host in the outer test's temporary folder and asserts on
 * the printed lines. field pulls one key's values, in order, from the [game] status lines, so an
 * assertion lists what the game reported after each game command. Most runs send DEAD_END and
 * WITHER first, so a game is in progress before the rule is exercised.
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules and error paths the features rest on, grouped by the class that holds them. */
class RulesTest {
    /**
     * The curse sound splits the round in Alien Arcadium at round 9; in Dead End it splits
     * nothing.
     */
    private static final String CURSE = "sound minecraft:entity.elder_guardian.curse";
    /**
     * In Prison this chat line splits as HELICOPTER_CALL; in Dead End it splits nothing.
     */
    private static final String HELI = "chat The Helicopter is on its way! Hold out for 120 more seconds!";

    @TempDir
    Path game;

    private static List<String> field(List<String> out, String name) {
        // A value ends at whitespace, so zombiesLeft=12 yields 12. Lines without the key, such as
        // [game] none, are skipped.
        Pattern pattern = Pattern.compile(name + "=(\\S+)");
        return starting(out, "[game]").stream().map(pattern::matcher).filter(Matcher::find).map(m -> m.group(1)).toList();
    }

    @Nested
    class ScoreboardHelperTest {
        @Test
        void onlyAFullZombiesBoardUpdatesTheGame() throws Exception {
            String full = sidebar("Normal", "12", "1");
            // The full board sets 12. Dropping the footer and changing 12 to 5 still reads 12, so
            // a short board is ignored. DEAD, QUIT and a large score parse to 7, an empty player
            // line still parses to 6, and 0 is kept.
            List<String> out = run(game, DEAD_END, WITHER, full, "game",
                    full.replace("|www.hypixel.net", "").replace("12", "5"), "game",
                    sidebar("Normal", "7", "1", "Alice: DEAD", "Bob: QUIT", "Carol: REVIVE", "Me: 999,999"), "game",
                    sidebar("Normal", "6", "1", "Alice: 12", "", "Carol: 3", "Me: 4"), "game",
                    sidebar("Normal", "0", "1"), "game");
            assertEquals(List.of("12", "12", "7", "6", "0"), field(out, "zombiesLeft"));
        }
    }

    @Nested
    class ServerSwitcherTest {
        @Test
        void onlyTheFourZombiesModesAreTracked() throws Exception {
            // Four Zombies locations give four joins, and only the last game, Prison, gets a
            // WITHER start. The lobby and the non-Zombies mode both print none, so their board and
            // WITHERs are not applied. After rejoining mini4D the game still reports 12.
            List<String> out = run(game, DEAD_END, "location mini2B ZOMBIES_BAD_BLOOD", "location mini3C ZOMBIES_ALIEN_ARCADIUM",
                    "location mini4D ZOMBIES_PRISON", WITHER, sidebar("Normal", "12", "1"), "game",
                    "location lobby1", sidebar("Normal", "5", "1"), WITHER, "game",
                    "location mini5E BEDWARS_EIGHT_ONE", WITHER, "game", "location mini4D ZOMBIES_PRISON", "game");
            assertEquals(List.of("[event] JoinedZombies DEAD_END mini1A", "[event] JoinedZombies BAD_BLOOD mini2B",
                    "[event] JoinedZombies ALIEN_ARCADIUM mini3C", "[event] JoinedZombies PRISON mini4D",
                    "[event] JoinedZombies PRISON mini4D"), starting(out, "[event] Joined"));
            assertEquals(1, starting(out, "[event] Split").size());
            assertEquals(List.of("[game] none", "[game] none"), starting(out, "[game] none"));
            assertEquals(List.of("12", "12"), field(out, "zombiesLeft"));
        }
    }

    @Nested
    class DefaultGameTest {
        @Test
        void roundsOnlyMoveForwardWithinTheMap() throws Exception {
            // Round 31 lies outside the map and is ignored (1). 5 is taken, and the step back to 3
            // is ignored (still 5).
            List<String> out = run(game, DEAD_END, WITHER, sidebar(31), "game", sidebar(5), "game", sidebar(3), "game");
            assertEquals(List.of("1", "5", "5"), field(out, "round"));
        }

        @Test
        void prisonHelicopterSplitsAndTheWinIsAnEscape() throws Exception {
            // HELI splits nothing in Dead End. After the move to Prison, a new START follows, HELI
            // after 20 ticks splits as HELICOPTER_CALL at 0:01.00, and the win is reported as
            // ESCAPE. Render shows three timers at 10, 30 and 50 seconds.
            List<String> out = run(game, DEAD_END, sidebar(1), WITHER, HELI,
                    "location mini4D ZOMBIES_PRISON", sidebar(1), WITHER, "ping 20", HELI, "render", "title §aYou Win!");
            // Splitting on space or = puts the type value at index 3, e.g. [event], Split, type,
            // START.
            assertEquals(List.of("START", "START", "HELICOPTER_CALL", "ESCAPE"), starting(out, "[event] Split").stream()
                    .map(line -> line.split("[ =]")[3]).toList());
            assertTrue(out.containsAll(List.of("[chat] Heli 1 called after 0:01.00!", "[chat] Escaped 30 after 0:01.00!",
                    "[hud] 604 324 FFFFFFFF 0:10.0", "[hud] 604 333 FFFFFFFF 0:30.0", "[hud] 604 342 FFFFFFFF 0:50.0")), out.toString());
        }
    }

    @Nested
    class DefaultGameModeTest {
        @Test
        void alienArcadiumStaysNormalAndSplitsOnTheRoundNineCurse() throws Exception {
            // A Hard board at round 9 still leaves Alien Arcadium NORMAL, while Dead End takes
            // HARD. Joining at round 9 starts as START_MIDGAME, one of the two curses splits
            // ROUND, and the Dead End curse adds no split after its START.
            List<String> out = run(game, "location mini3C ZOMBIES_ALIEN_ARCADIUM", sidebar("Hard", "8", "9"), WITHER,
                    sidebar("Hard", "8", "9"), "game", CURSE, CURSE, DEAD_END, sidebar("Hard", "8", "1"), WITHER, sidebar("Hard", "8", "1"), "game", CURSE);
            assertEquals(List.of("NORMAL", "HARD"), field(out, "difficulty"));
            assertEquals(List.of("START_MIDGAME", "ROUND", "START"), starting(out, "[event] Split").stream()
                    .map(line -> line.split("[ =]")[3]).toList());
        }
    }

    @Nested
    class DeltasTest {
        private static final String PB = "zombiesutils/split_categories/general/personal_bests/dead_end_normal.ticks30";

        @Test
        void aMalformedFileStartsOverAndATieIsNoRecord() throws Exception {
            Files.createDirectories(game.resolve(PB).getParent());
            // A five-byte personal-best file is treated as malformed: the run overwrites it with a
            // 120-byte one, and the first split shows no delta.
            Files.write(game.resolve(PB), new byte[]{1, 2, 3, 4, 5});
            List<String> out = run(game, DEAD_END, sidebar(1), WITHER, "ping 200", WITHER, WITHER, "ping 200", WITHER);
            assertEquals(120, Files.size(game.resolve(PB)));
            // Both runs finish round 1 in 200 ticks, so the second shows a delta of +0.00 against
            // the first.
            assertEquals(List.of("[chat] Round 1 completed after 0:10.00!", "[chat] Round 1 completed after 0:10.00 +0.00!"),
                    starting(out, "[chat] Round 1 completed"));
        }
    }

    @Nested
    class TimeFormatTest {
        @Test
        void hudShowsTenthsAndTheSummaryHundredths() throws Exception {
            // 1234 ticks is 61.7 s, shown in tenths as 1:01.7. With 1296 more, 2530 ticks is
            // 126.50 s, shown in hundredths as 2:06.50, and cleanup is 126.50 − 15.00 = 111.50.
            List<String> out = run(game, DEAD_END, sidebar(1), WITHER, "ping 1234", "render", "ping 1296", WITHER);
            assertTrue(out.containsAll(List.of("[hud] 604 351 FFFFFFFF 1:01.7", "[chat] Round 1 completed after 2:06.50!",
                    "[chat] Cleanup took  111.50!")), out.toString());
        }
    }

    @Nested
    class PlayerVisibilityConfigTest {
        @Test
        void aZeroThresholdMakesOtherPlayersFullyTransparent() throws Exception {
            // Threshold 0 gives alpha 00 to another player at distance 30.
            List<String> out = run(game, "/zombiesutils:config", "set Player Visibility/threshold = 0", "save", "player 30");
            assertTrue(starting(out, "[player]").getFirst().startsWith("[player] shown body 00FFFFFF item_entity_translucent_cull"), out.toString());
        }
    }

    @Nested
    class SplitterMixinTest {
        @Test
        void onlyNewPowerUpItemsDuringAGameFireAnEvent() throws Exception {
            String instaKill = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYjk2MjhkOWIzZDc2ODI3ZjQzM2M4MzNlYTlkOTUxYjRiODdhNWZhNzhhN2I4N2U1ZTJiYmJlNGRlMzE2NmQzIn19fQ==";
            String carpenter = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvODYyZGVhMzVlMWQzNDU0MTZlODEzOTc3NzU2M2MzYjZiMDQwNzNiYWI5NTI1MzExNTRkYTY4MzRkN2NmNWFhIn19fQ==";
            // The arrow sent before WITHER comes outside a game and fires nothing. Arrow, ender
            // chest, gold block and the two textured heads each fire once, while the e30= head and
            // the untextured head fire nothing. Arrow 41, seen again after a tick, is not new and
            // fires nothing.
            List<String> out = run(game, DEAD_END, "item 40 arrow", WITHER, "item 41 arrow", "item 42 ender_chest",
                    "item 43 gold_block", "item 44 player_head " + instaKill, "item 45 player_head " + carpenter,
                    "item 46 player_head e30=", "item 47 player_head", "ping", "item 41 arrow");
            // The power-up name is the last space-separated word of each event line.
            assertEquals(List.of("MAX_AMMO", "SHOPPING_SPREE", "BONUS_GOLD", "INSTA_KILL", "CARPENTER"),
                    starting(out, "[event] PowerUp").stream().map(line -> line.substring(line.lastIndexOf(' ') + 1)).toList());
        }
    }
}
