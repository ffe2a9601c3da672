/*
 * Counts ticks since creation and measures round time from the last split. For example, with a
 * split at tick 100, getRoundTime gives 50 and getGameTime gives 150 fifty ticks later.
 */
package xyz.elteto.zombiesutils.core.game.impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import xyz.elteto.zombiesutils.api.game.Timer;

@Environment(EnvType.CLIENT)
public class ServerTickedTimer implements Timer {
    private int roundTickAcc = 0;
    private int tick;

    @Override
    public int getRoundTime() {
        return tick - roundTickAcc;
    }

    public int getGameTime() {
        return tick;
    }

    public void tick() {
        tick++;
    }

    public void split() {
        roundTickAcc = tick;
    }
}
