/*
 * Reads the Zombies sidebar into a record of area, difficulty, four player slots, zombies left and
 * round. Lines come from teams with a numeric suffix, ordered by that number. Fixed line positions
 * are then checked against expected prefixes, and a missing required field gives null instead of
 * partial data.
 */
package xyz.elteto.zombiesutils.core.utils;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

import org.jetbrains.annotations.Nullable;

import xyz.elteto.zombiesutils.api.game.Difficulty;

public class ScoreboardHelper {

    /**
     * Strips each section-sign formatting code so lines can be matched against plain prefixes.
     */
    static final Pattern STRIP_FORMATTING = Pattern.compile("§[0-9A-Fa-fk-oK-ORrZz]");
    /**
     * Matches a whole player line: the name in group 1, then either a gold amount or one of three
     * status words in groups 4 to 6.
     */
    static final Pattern PLAYER_LINE = Pattern.compile("([a-zA-Z0-9_]{2,16}): (?:([0-9]{1,3})(?:,([0-9]{3}))?|(REVIVE)|(DEAD)|(QUIT))");

    @Nullable
    public static ZombiesScoreboardData extractData(Scoreboard scoreboard) {
        if (scoreboard == null) {
            return null;
        }
        Objective sidebar = scoreboard.getDisplayObjective(DisplaySlot.SIDEBAR);
        if (sidebar == null) {
            return null;
        }

        // Each sidebar line is a team named team_ plus a number. Sorting by that number gives
        // display order, and a non-numeric suffix makes parseInt throw.
        String[] lines = scoreboard.getPlayerTeams().stream()
                .filter(team -> team.getName().startsWith("team_"))
                .sorted(Comparator.comparingInt(team -> Integer.parseInt((team).getName().substring(5))))
                .map(team -> {
                    String s = team.getPlayerPrefix().getString() + team.getPlayerSuffix().getString();
                    return STRIP_FORMATTING.matcher(s).replaceAll("").trim();
                }).toList().toArray(new String[0]);
        // Any board that does not give exactly 15 lines is treated as not a Zombies sidebar.
        if (lines.length != 15) {
            return null;
        }
        String area = lines[2].startsWith("Area: ") ? lines[2].substring(6) : null;
        Difficulty difficulty = switch (lines[4]) {
            case "Difficulty: Normal" -> Difficulty.NORMAL;
            case "Difficulty: Hard" -> Difficulty.HARD;
            case "Difficulty: RIP" -> Difficulty.RIP;
            default -> null;
        };
        // Indices 6 to 9 hold the player slots; a line that does not match the pattern gives a
        // null slot.
        ZombiesScoreboardData.Player noob3 = extractPlayer(lines[6]);
        ZombiesScoreboardData.Player noob2 = extractPlayer(lines[7]);
        ZombiesScoreboardData.Player noob1 = extractPlayer(lines[8]);
        ZombiesScoreboardData.Player self = extractPlayer(lines[9]);
        // A missing count reads as 0, the same as a sidebar showing 0 zombies left.
        int zombiesLeft = lines[11].startsWith("Zombies Left: ") ? Integer.parseInt(lines[11].substring(14)) : 0;
        // A line such as "Round 7" gives 7, and a missing prefix gives 0, which is rejected below.
        int round = lines[12].startsWith("Round ") ? Integer.parseInt(lines[12].substring(6)) : 0;
        // Player lines may be missing (fewer than four players); area, difficulty and round may not.
        if (area == null || difficulty == null || round == 0) {
            return null;
        }
        return new ZombiesScoreboardData(area, difficulty, noob3, noob2, noob1, self, zombiesLeft, round);
    }

    public record ZombiesScoreboardData(String area, Difficulty difficulty, Player noob3, Player noob2,
                                        Player noob1, Player self, int zombiesLeft, int round) {
        public record Player(String playerName, int gold) {
        }
    }

    // for gold: ([0-9]{1,3})(?:,([0-9]{3}))?  group 2 = 1..3 digits, group 3 = exactly 3 digits
    // for other states: (REVIVE)|(DEAD)|(QUIT)
    @Nullable
    private static ZombiesScoreboardData.Player extractPlayer(String line) {
        Matcher matcher = PLAYER_LINE.matcher(line);
        if (!matcher.matches()) {
            return null;
        }
        String name = matcher.group(1);
        // Status words map to negative gold values, so a real gold amount is never negative.
        if (matcher.group(4) != null) {
            return new ZombiesScoreboardData.Player(name, -1); // revive
        }
        if (matcher.group(5) != null) {
            return new ZombiesScoreboardData.Player(name, -2); // dead
        }
        if (matcher.group(6) != null) {
            return new ZombiesScoreboardData.Player(name, -3); // left
        }
        String goldDigits = matcher.group(2);
        String goldThousands = matcher.group(3);
        // Gold written as "1,234" gives groups "1" and "234", which join to 1234; "850" has no
        // thousands group and stays 850.
        String goldText = goldThousands == null ? goldDigits : goldDigits + goldThousands;
        int gold = Integer.parseInt(goldText);
        return new ZombiesScoreboardData.Player(name, gold);
    }
}
