/*
 * Holds one static tick count shared by every caller: set outright by setTick and raised by one
 * per increment.
 */
package xyz.elteto.zombiesutils.core.utils;

public class ServerAbsoluteTicker {

    private static long tick;
    public static void setTick(long tick) {
        ServerAbsoluteTicker.tick = tick;
    }

    public static void increment() {
        tick++;
    }

    public static long getTick() {
        return tick;
    }
}
