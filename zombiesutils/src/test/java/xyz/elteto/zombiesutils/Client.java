/*
 * Launches standin.Host in a child JVM inside a game folder, writes it one command per line, and
 * collects what it prints. sidebar builds the scoreboard command the host parses, and starting
 * narrows the output to one tagged channel while keeping its order. Each run is a new process, so
 * a test that spans two runs sees earlier results only through files left in the folder.
 */
package xyz.elteto.zombiesutils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Starts the client stand-in with both mods, as the README does, in a game folder, types the given
 * lines and returns what it printed.
 */
final class Client {
    static final String DEAD_END = "location mini1A ZOMBIES_DEAD_END";
    static final String WITHER = "sound minecraft:entity.wither.spawn";

    /**
     * The child uses this JVM's executable when ProcessHandle reports one, else plain java,
     * together with the test class path. Stderr is discarded, so a host failure shows up only as
     * missing lines.
     */
    static List<String> run(Path gameDir, String... lines) throws Exception {
        Process process = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"),
                "-cp", System.getProperty("java.class.path"), "standin.Host")
                .directory(gameDir.toFile())
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        // All input, ending in quit, is written and the writer closed before any output is read,
        // so the host reaches end of input and its output stream can end.
        try (Writer in = process.outputWriter(StandardCharsets.UTF_8)) {
            for (String line : lines) {
                in.write(line + "\n");
            }
            in.write("quit\n");
        }
        List<String> out = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            reader.lines().filter(Predicate.not(String::isEmpty)).forEach(out::add);
        }
        process.waitFor();
        return out;
    }

    /** A Hypixel Zombies sidebar of 15 lines, as the parser reads it. */
    static String sidebar(String difficulty, String zombiesLeft, String round, String... players) {
        List<String> lines = new ArrayList<>(List.of("ZOMBIES", "12/16/26 mini1A", "Area: Alley", "", "Difficulty: " + difficulty, ""));
        // Any player count other than exactly four falls back to the default roster, so
        // sidebar(round) and a call with three names both get the defaults.
        lines.addAll(List.of(players.length == 4 ? players : new String[]{"Alice: 1,109", "Bob: 456", "Carol: REVIVE", "Me: 800"}));
        lines.addAll(List.of("", "Zombies Left: " + zombiesLeft, "Round " + round, "", "www.hypixel.net"));
        return "sidebar " + String.join("|", lines);
    }

    static String sidebar(int round) {
        return sidebar("Normal", "8", String.valueOf(round));
    }

    static List<String> starting(List<String> out, String prefix) {
        return out.stream().filter(line -> line.startsWith(prefix)).toList();
    }
}
