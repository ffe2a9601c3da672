package xyz.elteto.zombiesutils.core.utils;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_8646;

import org.jetbrains.annotations.Nullable;

import xyz.elteto.zombiesutils.api.game.Difficulty;

/**
 * 抽象出 Hypixel 计分板解析器。
 */
@Environment(EnvType.CLIENT)
public class ScoreboardHelper {

    /**
     * 清理颜色代码的正则
     */
    static final Pattern STRIP_FORMATTING = Pattern.compile("§[0-9A-Fa-fk-oK-ORrZz]");

    /**
     * 匹配玩家行数据的正则。
     * 支持常规 3 位数 (456) 和逗号分隔 4 位数 (1,109)，
     * 同时也支持 REVIVE(复活中)、DEAD(死亡) 和 QUIT(掉线)。
     */
    static final Pattern PLAYER_LINE = Pattern.compile(
            "([a-zA-Z0-9_]{2,16}): (?:([0-9]{1,3})(?:,([0-9]{3}))?|(REVIVE)|(DEAD)|(QUIT))"
    );

    @Environment(EnvType.CLIENT)
    public record ZombiesScoreboardData(
            String area,
            Difficulty difficulty,
            Player noob3, // 队友3
            Player noob2, // 队友2
            Player noob1, // 队友1
            Player self,  // 自己(我的数据放第四个)
            int zombiesLeft,
            int round
    ) {
        /**
         * 内部记录类：代表计分板上的一个玩家。
         */
        @Environment(EnvType.CLIENT)
        public record Player(String playerName, int gold) {
        }
    }

    /**
     * Returns null unless the sidebar has exactly 15 team lines and the area, difficulty and round
     * parse. A player line that does not parse, as in a game with fewer than four players, is null,
     * and zombiesLeft may be 0.
     */
    public static @Nullable ZombiesScoreboardData extractData(class_269 scoreboard) {
        if (scoreboard == null) return null;

        // 侧边栏目标
        class_266 obj = scoreboard.method_1189(class_8646.field_45157);
        if (obj == null) return null;

        // 提取行数据环节
        String[] lines = scoreboard.method_1159().stream()
                .filter(team -> team.method_1197().startsWith("team_"))
                .sorted(Comparator.comparingInt(t -> Integer.parseInt(t.method_1197().substring(5))))
                .map(team -> {
                    // Prefix and suffix are joined, so a line split across both reads as one
                    // string before colour codes are stripped.
                    String s = team.method_1144().getString() + team.method_1136().getString();
                    return STRIP_FORMATTING.matcher(s).replaceAll("").trim();
                }).toList().toArray(new String[0]);

        // Hypixel 僵尸模式侧边栏总是 15 行
        if (lines.length != 15) return null;

        // 解析环节
        // 注意，下面行的索引是通过 lines.length = 15 验证的
        String area = lines[2].startsWith("Area: ") ? lines[2].substring(6) : null;

        // 解析难度
        Difficulty difficulty = switch (lines[4]) {
            case "Difficulty: Normal" -> Difficulty.NORMAL;
            case "Difficulty: Hard" -> Difficulty.HARD;
            case "Difficulty: RIP" -> Difficulty.RIP;
            default -> null;
        };

        // 解析队友3
        ZombiesScoreboardData.Player noob3 = extractPlayer(lines[6]);

        // 解析队友2
        ZombiesScoreboardData.Player noob2 = extractPlayer(lines[7]);

        // 解析队友1
        ZombiesScoreboardData.Player noob1 = extractPlayer(lines[8]);

        // 解析自己
        ZombiesScoreboardData.Player self = extractPlayer(lines[9]);

        int zombiesLeft = 0;
        if (lines[11].startsWith("Zombies Left: ")) {
            // A value that is not a plain integer throws NumberFormatException instead of
            // returning null.
            zombiesLeft = Integer.parseInt(lines[11].substring(14));
        }

        int round = 0;
        if (lines[12].startsWith("Round ")) {
            // The same applies here: parse failures throw rather than give null.
            round = Integer.parseInt(lines[12].substring(6));
        }

        // Player lines may be missing and zombiesLeft may be 0 (all killed); the round must parse.
        if (area != null && difficulty != null && round != 0) {
            return new ZombiesScoreboardData(area, difficulty, noob3, noob2, noob1, self, zombiesLeft, round);
        }

        return null;
    }

    @Nullable
    private static ZombiesScoreboardData.Player extractPlayer(String line) {
        Matcher matcher = PLAYER_LINE.matcher(line);
        if (!matcher.matches()) return null;

        String name = matcher.group(1);

        // Gold sentinels are -1 for REVIVE, -2 for DEAD and -3 for QUIT. Parsed gold is never
        // negative, since the pattern only admits digits.
        if (matcher.group(4) != null) return new ZombiesScoreboardData.Player(name, -1);
        if (matcher.group(5) != null) return new ZombiesScoreboardData.Player(name, -2);
        if (matcher.group(6) != null) return new ZombiesScoreboardData.Player(name, -3);

        // 拼接组 2 和 组 3，例如："1" + "109" = "1109"；或 "456" + null = "456"
        String threeDigits = matcher.group(2);
        String fourDigits = matcher.group(3);
        String goldStr = fourDigits == null ? threeDigits : threeDigits + fourDigits;

        // At most six digits, for example 999,999 becomes 999999, which always fits in an int.
        int gold = Integer.parseInt(goldStr);
        return new ZombiesScoreboardData.Player(name, gold);
    }
}
