/*
 * Builds one host inside the test JVM for the whole class, capturing its output in OUT, and then
 * reads the mods only through their public types, as another mod would. The checks cover load
 * order, round data for every map and difficulty, events, the game provider, and window geometry.
 * Both tests share that single host, so ticks, locations and registered listeners persist for as
 * long as the class runs.
 */
package xyz.elteto.zombiesutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;
import xyz.elteto.zombiesutils.api.ZombiesUtilsApi;
import xyz.elteto.zombiesutils.api.event.ServerTickEvent;
import xyz.elteto.zombiesutils.api.event.SplitEvent;
import xyz.elteto.zombiesutils.api.game.Difficulty;
import xyz.elteto.zombiesutils.api.game.Game;
import xyz.elteto.zombiesutils.api.game.Map;
import xyz.elteto.zombiesutils.api.game.resources.windows.Window;
import xyz.elteto.zombiesutils.core.ZombiesUtilsCore;
import xyz.elteto.zombiesutils.core.game.impl.DefaultGameMode;

/** The mods loaded in this JVM by the host stand-in, read as another mod reads them. */
class ModsTest {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static Host host;

    @BeforeAll
    static void start() throws Exception {
        // Autoflush with UTF-8 makes sure the loader lines are in OUT when the first test reads
        // them.
        host = new Host(new PrintStream(OUT, true, StandardCharsets.UTF_8));
    }

    @Test
    void bothModsLoadAndTheCoreHasTheRoundDataOfEveryMode() {
        // Nothing may print before the loader lines, and the core must load before the feature
        // mod.
        assertTrue(OUT.toString(StandardCharsets.UTF_8).startsWith("[loader] loaded zombiesutils-core\n[loader] loaded zombiesutils\n"));
        for (Map map : Map.values()) {
            for (Difficulty difficulty : Difficulty.values()) {
                DefaultGameMode mode = new DefaultGameMode(map);
                mode.changeDifficulty(difficulty);
                int rounds = ZombiesUtilsCore.instance.getConstants().waveConstants.roundsForMode(mode).length;
                // For PRISON the expected count is fixed at 31 rounds instead of numRounds; every
                // other map must match numRounds for each difficulty.
                assertEquals(map == Map.PRISON ? 31 : map.numRounds, rounds, mode.asString());
            }
        }
    }

    @Test
    void apiServesTheGameOfASplitServerTicksItsRoomsAndOneBackend() throws Exception {
        // One-element arrays let the listener lambdas store results, because a lambda can only
        // capture effectively final locals.
        Game[] ofSplit = new Game[1];
        int[] ticks = {0};
        SplitEvent.EVENT.register(split -> ofSplit[0] = ZombiesUtilsApi.getBackend().getGameProvider().getGameForId(split.instanceID));
        ServerTickEvent.EVENT.register(() -> ticks[0]++);
        host.line("ping 2");
        // ping 2 fires two server ticks even before any game exists, and ping 3 later brings the
        // total to 5.
        assertEquals(2, ticks[0]);
        host.line("location mini2B ZOMBIES_BAD_BLOOD");
        host.line(Client.WITHER);
        Game current = ZombiesUtilsApi.getBackend().getGameProvider().getCurrentGame().orElseThrow();
        // The split listener's lookup by instance ID and getCurrentGame must hand back the very
        // same Game object.
        assertSame(current, ofSplit[0]);
        host.line("ping 3");
        assertEquals(5, ticks[0]);

        Window window = current.gameMode().roomData()[0].windows()[0];
        // active is true at half the stored x, y and z and false 50 units further along x.
        assertTrue(window.active(window.x() / 2.0, window.y() / 2.0, window.z() / 2.0));
        assertFalse(window.active(window.x() / 2.0 + 50, window.y() / 2.0, window.z() / 2.0));
        // Once a backend is set, setBackend refuses another one with a RuntimeException.
        assertThrows(RuntimeException.class, () -> ZombiesUtilsApi.setBackend(() -> null));
    }
}
