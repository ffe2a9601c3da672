/*
 * Builds the chat lines that announce splits: a separator, a category line, per-round split lines
 * and a cleanup line. Each line is assembled from pieces whose colors come from the recorder
 * config. Split and cleanup lines show the tick time and, when a valid delta exists, the signed
 * difference in seconds. Both then attach the line's plain string to its own style through
 * `method_10958`.
 */
package xyz.elteto.zombiesutils.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.ZombiesUtils;
import xyz.elteto.zombiesutils.config.categories.RecorderConfig;

@Environment(EnvType.CLIENT)
public class SplitMessageHelper {
    private static final String header = "==================================";

    /**
     * Colors are looked up on each call, so config changes show up in the next message without
     * rebuilding anything.
     */
    private static RecorderConfig config() {
        return ZombiesUtils.instance.getConfig().recording;
    }

    public static class_2561 headerLine() {
        // The fixed separator string, styled with the frame color.
        return class_2561.method_54155(class_2561.method_43470(header).method_10862(class_2583.field_24360.method_36139(config().frameColor())));
    }

    public static @NonNull class_2561 categoryLine(String category) {
        // The label and the category name use separate colors, and the category ends with a
        // newline.
        class_5250 text = class_2561.method_43470("Category: ").method_10862(class_2583.field_24360.method_36139(config().normalColor()));
        text.method_10852(class_2561.method_43470(category + "\n").method_10862(class_2583.field_24360.method_36139(config().categoryColor())));
        return text;
    }

    /**
     * Chooses the wording before the time; HELI and ESCAPE share the heli color, while SEGMENT and
     * GAME use the round color.
     */
    @Environment(EnvType.CLIENT)
    public enum RoundStyle {
        SEGMENT,
        GAME,
        HELI,
        ESCAPE
    }

    /**
     * Starts from an empty piece and adds a bold "GG! " in the record color when `isRecord` is
     * set, then the label and connector for the chosen style.
     */
    private static @NonNull class_5250 roundPart(@NonNull RoundStyle roundStyle, int round, boolean isRecord) {
        class_5250 text = class_2561.method_43473();

        if (isRecord) {
            text.method_10852(class_2561.method_43470("GG! ").method_10862(class_2583.field_24360.method_36139(config().recordColor()).method_10982(true)));
        }

        switch (roundStyle) {
            case SEGMENT -> {
                text.method_10852(class_2561.method_43470("Round " + round).method_10862(class_2583.field_24360.method_36139(config().roundColor())));
                text.method_10852(class_2561.method_43470(" took ").method_10862(class_2583.field_24360.method_36139(config().normalColor())));
            }
            case GAME -> {
                text.method_10852(class_2561.method_43470("Round " + round).method_10862(class_2583.field_24360.method_36139(config().roundColor())));
                text.method_10852(class_2561.method_43470(" completed after ").method_10862(class_2583.field_24360.method_36139(config().normalColor())));
            }
            case HELI -> {
                text.method_10852(class_2561.method_43470("Heli " + round).method_10862(class_2583.field_24360.method_36139(config().heliColor())));
                text.method_10852(class_2561.method_43470(" called after ").method_10862(class_2583.field_24360.method_36139(config().normalColor())));
            }
            case ESCAPE -> {
                text.method_10852(class_2561.method_43470("Escaped " + round).method_10862(class_2583.field_24360.method_36139(config().heliColor())));
                text.method_10852(class_2561.method_43470(" after ").method_10862(class_2583.field_24360.method_36139(config().normalColor())));
            }
        }

        return text;
    }

    public static @NonNull class_2561 splitLine(RoundStyle style, int round, int ticks, Deltas.@NonNull SingleDeltas deltas) {
        // A record needs a stored earlier value and a strictly faster time, so a first run or an
        // equal time never shows "GG!".
        class_5250 text = roundPart(style, round, deltas.valid() && deltas.delta() < 0);

        // m:ss.cc from game ticks (20 ticks per second)
        String time = String.format("%d:%02d.%02d", ticks / 1200, (ticks % 1200) / 20, (ticks % 20) * 5);
        text.method_10852(class_2561.method_43470(time).method_10862(class_2583.field_24360.method_36139(config().timeColor())));

        if (deltas.valid()) {
            // The delta is in ticks, so -50 is shown as " -2.50" and 30 as " +1.50"; the explicit
            // sign comes from the plus flag.
            String delta = String.format(" %+.02f", deltas.delta() / 20f);
            text.method_10852(class_2561.method_43470(delta).method_10862(class_2583.field_24360.method_36139(config().deltaColor())));
        }

        text.method_10852(class_2561.method_43470("!\n").method_10862(class_2583.field_24360.method_36139(config().normalColor())));

        // Taken after every piece has been added, so the string includes the time, the delta and
        // the closing "!".
        String suggestText = text.getString();
        class_2558 suggest = new class_2558.class_10610(suggestText);
        text.method_27694(s -> s.method_10958(suggest));

        return text;
    }

    public static @NonNull class_2561 cleanupLine(int ticks, Deltas.@NonNull SingleDeltas segmentDeltas) {
        class_5250 text = class_2561.method_43473();
        text.method_10852(class_2561.method_43470("Cleanup took ").method_10862(class_2583.field_24360.method_36139(config().normalColor())));

        // Unlike `splitLine`, the time here is plain seconds: 250 ticks gives " 12.50".
        String time = String.format(" %.02f", ticks / 20f);
        text.method_10852(class_2561.method_43470(time).method_10862(class_2583.field_24360.method_36139(config().timeColor())));

        // The delta shows only when the segment comparison found an earlier value, and cleanup
        // lines never get the "GG!" prefix.
        if (segmentDeltas.valid()) {
            String delta = String.format(" %+.02f", segmentDeltas.delta() / 20f);
            text.method_10852(class_2561.method_43470(delta).method_10862(class_2583.field_24360.method_36139(config().deltaColor())));
        }

        text.method_10852(class_2561.method_43470("!\n").method_10862(class_2583.field_24360.method_36139(config().normalColor())));

        String suggestText = text.getString();
        class_2558 suggest = new class_2558.class_10610(suggestText);
        text.method_27694(s -> s.method_10958(suggest));

        return text;
    }
}
