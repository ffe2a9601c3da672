/*
 * Keeps the timer settings and builds the YACL category that edits them. Both fields carry
 * @SerialEntry, so they are part of the saved config, and elements() binds each one through
 * getters and setters on this instance. The x, y and alignment options write into the single final
 * Positioning object that positioning() returns.
 */
package xyz.elteto.zombiesutils.config.categories;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.api.controller.DoubleSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.EnumControllerBuilder;
import dev.isxander.yacl3.config.v2.api.SerialEntry;

import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.config.Positioning;
import xyz.elteto.zombiesutils.config.ZombiesutilsConfigCategory;

public class TimerConfig implements ZombiesutilsConfigCategory {
    /**
     * The serialized comment is stored next to this value in the saved config; its starting value
     * matches TWO_DIGITS.
     */
    @SerialEntry(comment = "show two digits on timer") private boolean twoDigits = false;
    private static final boolean TWO_DIGITS = false;
    /**
     * Starts at 1, 1 with BOTTOM_RIGHT, the far end of both slider ranges. Final, so the bindings
     * change this instance rather than replacing it, and the serialized field stays the object
     * callers hold.
     */
    @SerialEntry private final @NonNull Positioning positioning = new Positioning(1, 1, Positioning.Alignment.BOTTOM_RIGHT);
    /**
     * Default given to the position bindings. It is kept apart from the live field so a reset goes
     * back to 1, 1 and BOTTOM_RIGHT.
     */
    private static final Positioning POSITIONING = new Positioning(1, 1, Positioning.Alignment.BOTTOM_RIGHT);

    @Override
    public @NonNull ConfigCategory elements() {
        // This local shadows the field, so the lambdas use this.twoDigits so that reads and writes
        // reach the serialized field.
        Option<Boolean> twoDigits = Option.<Boolean>createBuilder()
                .name(Component.nullToEmpty("two digits"))
                .description(OptionDescription.of(Component.nullToEmpty("show the 10 (50) milli-second digit")))
                .binding(TWO_DIGITS, () -> this.twoDigits, newVal -> this.twoDigits = newVal)
                .controller((opt) -> BooleanControllerBuilder
                        .create(opt)
                        .yesNoFormatter()
                        .coloured(true)
                ).build();

        // Sliders go from 0.0 to 1.0 in steps of 0.001; the default of 1.0 puts both at their
        // maximum.
        Option<Double> timerX = Option.<Double>createBuilder()
                .name(Component.nullToEmpty("x"))
                .binding(POSITIONING.x(), positioning::x, positioning::setX)
                .controller((opt) -> DoubleSliderControllerBuilder.create(opt)
                        .range(0.0, 1.0).step(0.001))
                .build();
        Option<Double> timerY = Option.<Double>createBuilder()
                .name(Component.nullToEmpty("y"))
                .binding(POSITIONING.y(), positioning::y, positioning::setY)
                .controller((opt) -> DoubleSliderControllerBuilder.create(opt)
                        .range(0.0, 1.0).step(0.001))
                .build();
        Option<Positioning.Alignment> timerAlignment = Option.<Positioning.Alignment>createBuilder()
                .name(Component.nullToEmpty("alignment"))
                .binding(POSITIONING.alignment(), positioning::alignment, positioning::setAlignment)
                .controller((opt) -> EnumControllerBuilder.create(opt).enumClass(Positioning.Alignment.class))
                .build();
        // Groups the three position options under one heading within the Timer category.
        OptionGroup timer = OptionGroup.createBuilder()
                .name(Component.nullToEmpty("positioning"))
                .description(OptionDescription.of(Component.nullToEmpty("positioning of the timer and wave timings")))
                .option(timerX)
                .option(timerY)
                .option(timerAlignment)
                .build();

        // twoDigits is listed before the positioning group in the category.
        return ConfigCategory.createBuilder()
                .name(Component.nullToEmpty("Timer"))
                .tooltip(Component.nullToEmpty("Configuration of the timer"))
                .option(twoDigits)
                .group(timer)
                .build();
    }

    /**
     * Returns whatever value the screen last applied or the config loader placed in the field.
     */
    public boolean isTwoDigits() {
        return twoDigits;
    }

    public @NonNull Positioning positioning() {
        return positioning;
    }
}
