/*
 * Groups the wave and window constant tables, loading both from game resources whenever an
 * instance is created.
 */
package xyz.elteto.zombiesutils.core.utils.constants;

public class Constants {
    public final WaveConstants waveConstants = WaveConstants.load();
    public final WindowConstants windowConstants = WindowConstants.load();

    public static Constants load() {
        return new Constants();
    }
}
