/*
 * Holds the pre-shoot HUD settings, a style preset and a screen position, and builds the YACL
 * config category that edits them. elements() binds x, y and alignment options to the stored
 * Positioning object, plus a preset option whose listener makes those three editable only while
 * the pending preset is CUSTOM. The position options sit in a group below the preset option in the
 * returned category, and the two getters expose the stored values.
 */
package xyz.elteto.zombiesutils.config.categories;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.controller.DoubleSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.EnumControllerBuilder;
import dev.isxander.yacl3.config.v2.api.SerialEntry;

import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.config.Positioning;
import xyz.elteto.zombiesutils.config.ZombiesutilsConfigCategory;

public class PreShootConfig implements ZombiesutilsConfigCategory {
    /**
     * Only CUSTOM makes the position options editable in the screen built by elements().
     */
    public enum PreShootStyle { ZOOMED_CROSSHAIR, CUSTOM, OFF }

    @SerialEntry
    private @NonNull PreShootStyle preset = PRE_SHOOT_STYLE;

    private static final PreShootStyle PRE_SHOOT_STYLE = PreShootStyle.ZOOMED_CROSSHAIR;

    @SerialEntry
    private final @NonNull Positioning positioning = new Positioning(0.0, 1.0, Positioning.Alignment.BOTTOM_LEFT);

    /**
     * Separate instance used only as the reset default in the bindings, so edits to the stored
     * positioning never alter it.
     */
    private static final Positioning POSITIONING = new Positioning(0.0, 1.0, Positioning.Alignment.BOTTOM_LEFT);

    @Override
    public @NonNull ConfigCategory elements() {
        // Availability here reflects the preset at build time; the preset listener updates it
        // afterwards. With a 0.001 step over 0 to 1, each axis has 1001 positions.
        Option<Double> preShootX = Option.<Double>createBuilder()
            .name(Component.nullToEmpty("x"))
            .binding(POSITIONING.x(), positioning::x, positioning::setX)
            .controller(opt -> DoubleSliderControllerBuilder.create(opt).range(0.0, 1.0).step(0.001))
            .available(preset == PreShootStyle.CUSTOM)
            .build();

        Option<Double> preShootY = Option.<Double>createBuilder()
            .name(Component.nullToEmpty("y"))
            .binding(POSITIONING.y(), positioning::y, positioning::setY)
            .controller(opt -> DoubleSliderControllerBuilder.create(opt).range(0.0, 1.0).step(0.001))
            .available(preset == PreShootStyle.CUSTOM)
            .build();

        Option<Positioning.Alignment> preShootAlignment = Option.<Positioning.Alignment>createBuilder()
            .name(Component.nullToEmpty("alignment"))
            .binding(POSITIONING.alignment(), positioning::alignment, positioning::setAlignment)
            .controller(opt -> EnumControllerBuilder.create(opt).enumClass(Positioning.Alignment.class))
            .available(preset == PreShootStyle.CUSTOM)
            .build();

        Option<PreShootStyle> preShootStyle = Option.<PreShootStyle>createBuilder()
            .name(Component.nullToEmpty("preset"))
            .binding(PRE_SHOOT_STYLE, () -> this.preset, newVal -> this.preset = newVal)
            .controller(opt -> EnumControllerBuilder.create(opt).enumClass(PreShootStyle.class))
            .addListener((opt, evtAvailable) -> {
                if (opt.pendingValue() == PreShootStyle.CUSTOM) {
                    preShootX.setAvailable(true);
                    preShootY.setAvailable(true);
                    preShootAlignment.setAvailable(true);
                } else {
                    preShootX.setAvailable(false);
                    preShootY.setAvailable(false);
                    preShootAlignment.setAvailable(false);
                }
            })
            .build();

        // Holds only the position options; the preset option is added at category level so it
        // stays editable.
        OptionGroup preShoot = OptionGroup.createBuilder()
            .name(Component.nullToEmpty("positioning"))
            .description(OptionDescription.of(Component.nullToEmpty(
                "settings for the pre-shoot HUD, contains e-counter, pitch and yaw"
            )))
            .option(preShootX)
            .option(preShootY)
            .option(preShootAlignment)
            .build();

        return ConfigCategory.createBuilder()
            .name(Component.nullToEmpty("Preshoot HUD"))
            .tooltip(Component.nullToEmpty("Configure the pre-shoot HUD, containing the pitch, yaw, and culled entity count."))
            .option(preShootStyle)
            .group(preShoot)
            .build();
    }

    /**
     * Returns the stored object itself, so callers see later edits made through the config screen.
     */
    public @NonNull Positioning positioning() {
        return positioning;
    }

    public @NonNull PreShootStyle preset() {
        return preset;
    }
}
