/*
 * Groups the client-side wave and window tables into one object and reads both when load() runs:
 * waves first, so a wave failure throws before any window file is read.
 */
package xyz.elteto.zombiesutils.core.utils.constants;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Constants {
    public final WaveConstants waveConstants;
    public final WindowConstants windowConstants;

    private Constants() {
        this.waveConstants = WaveConstants.load();
        this.windowConstants = WindowConstants.load();
    }

    public static Constants load() {
        return new Constants();
    }
}
