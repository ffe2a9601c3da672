/*
 * Static holder for one shared backend; getBackend returns null until setBackend is called.
 */
package xyz.elteto.zombiesutils.api;

public class ZombiesUtilsApi {
    private static ZombiesUtilsBackend instance;

    public static void setBackend(ZombiesUtilsBackend backend) {
        instance = backend;
    }

    public static ZombiesUtilsBackend getBackend() {
        return instance;
    }
}
