/*
 * Holds one process-wide backend in a static field: setBackend must run once before any getBackend
 * call, because getBackend throws until a backend is set.
 */
package xyz.elteto.zombiesutils.api;

import javax.annotation.Nonnull;

public class ZombiesUtilsApi {

    private static ZombiesUtilsBackend instance;

    /**
     * Only the first backend is kept; any later call throws rather than replacing it.
     */
    public static void setBackend(@Nonnull ZombiesUtilsBackend backend) {
        if (instance == null) {
            instance = backend;
        } else {
            throw new RuntimeException("Multiple backends for Zombies Utils API found. Make sure to only use one backend mod.");
        }
    }

    @Nonnull
    public static ZombiesUtilsBackend getBackend() {
        // Throwing here instead of returning null keeps the @Nonnull return contract for every
        // caller.
        if (instance == null) {
            throw new RuntimeException("No backend for Zombies Utils API found. Make sure a backend mod is installed.");
        }
        return instance;
    }
}
