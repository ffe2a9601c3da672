package xyz.elteto.zombiesutils.api.game.resources.windows;

/**
 * Represents a window.
 *
 * @param x The x coordinate of the window.
 * @param y The y coordinate of the window.
 * @param z The z coordinate of the window.
 *
 * @see #active(double, double, double) 
 */
@SuppressWarnings("unused")
public record Window(int x, int y, int z) {
    private static final int SLA_RANGE = 50;

    /**
     * The window fields are already in doubled units. Example: window x=20 and player x=60.0 give
     * 100, and 100² is not below 10000. A player exactly 50 blocks away is therefore not active.
     */
    public boolean active(double playerX, double playerY, double playerZ) {
        // The comparison is done in doubled coordinates, so the range is doubled as well
        return (2 * playerX - x) * (2 * playerX - x)
            + (2 * playerY - y) * (2 * playerY - y)
            + (2 * playerZ - z) * (2 * playerZ - z) < (2 * SLA_RANGE) * (2 * SLA_RANGE);
    }
}
