/*
 * Holds one static long tick count for the client: setTick overwrites it, increment adds one and
 * getTick reads it. It is 0 until it is first set or incremented.
 */
package xyz.elteto.zombiesutils.core.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ServerAbsoluteTicker {

    private static long tick;

    public static void setTick(long tick) {
        ServerAbsoluteTicker.tick = tick;
    }

    public static void increment(){
        ServerAbsoluteTicker.tick++;
    }

    public static long getTick() {
        return tick;
    }

}
