/*
 * Holds the SLA HUD settings and builds the YACL category that edits them. elements() wraps each
 * instance field in an Option whose binding pairs a static default with a getter and setter on
 * that field. Edits made in the screen therefore write straight into this object, and the
 * accessors at the bottom return those live values. The three position options sit together in one
 * positioning group.
 */
package xyz.elteto.zombiesutils.config.categories;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.api.controller.DoubleSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.EnumControllerBuilder;

import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.config.Positioning;
import xyz.elteto.zombiesutils.config.ZombiesutilsConfigCategory;

public class SlaConfig implements ZombiesutilsConfigCategory {
    /**
     * Final, so the x, y and alignment setters change this one Positioning in place, and a caller
     * holding the object from positioning() sees edits without fetching it again.
     */
    private final Positioning positioning = new Positioning(0, 0, Positioning.Alignment.TOP_LEFT);
    /**
     * Default handed to the position bindings: 0, 0 with TOP_LEFT. It is a separate object from
     * the live field, so a reset restores these values rather than the current ones.
     */
    private static final Positioning POSITIONING = new Positioning(0, 0, Positioning.Alignment.TOP_LEFT);
    private boolean enabled = false;
    /**
     * Defaults for the two toggles; the live fields start at the same values.
     */
    private static final boolean ENABLED = false;
    private boolean showInactive = true;
    private static final boolean SHOW_INACTIVE = true;

    @Override
    public @NonNull ConfigCategory elements() {
        // This local has the same name as the field, so the lambdas must write this.enabled to
        // reach the field rather than the Option.
        Option<Boolean> enabled = Option.<Boolean>createBuilder()
                .name(Component.nullToEmpty("enabled"))
                .description(OptionDescription.of(Component.nullToEmpty("Automatically show SLA while in a game of Zombies?")))
                .binding(ENABLED, () -> this.enabled, newVal -> this.enabled = newVal)
                .controller((opt) -> BooleanControllerBuilder
                        .create(opt)
                        .yesNoFormatter()
                        .coloured(true)
                ).build();
        // The same shadowing applies here, which is why the binding reads and writes
        // this.showInactive on this instance.
        Option<Boolean> showInactive = Option.<Boolean>createBuilder()
                .name(Component.nullToEmpty("show inactive windows"))
                .description(OptionDescription.of(Component.nullToEmpty("Whether to show windows that are not within range. Disabling this causes the HUD to shuffle text while moving.")))
                .binding(SHOW_INACTIVE, () -> this.showInactive, newVal -> this.showInactive = newVal)
                .controller((opt) -> BooleanControllerBuilder
                        .create(opt)
                        .yesNoFormatter()
                        .coloured(true)
                ).build();

        // Both sliders run from 0.0 to 1.0 in steps of 0.001, so a coordinate can take 1001
        // values; for example, 0.5 is the middle of the range.
        Option<Double> slaX = Option.<Double>createBuilder()
                .name(Component.nullToEmpty("x"))
                .binding(POSITIONING.x(), positioning::x, positioning::setX)
                .controller((opt) -> DoubleSliderControllerBuilder.create(opt)
                        .range(0.0, 1.0).step(0.001))
                .build();
        Option<Double> slaY = Option.<Double>createBuilder()
                .name(Component.nullToEmpty("y"))
                .binding(POSITIONING.y(), positioning::y, positioning::setY)
                .controller((opt) -> DoubleSliderControllerBuilder.create(opt)
                        .range(0.0, 1.0).step(0.001))
                .build();
        // The controller offers the Positioning.Alignment constants; its default, TOP_LEFT,
        // matches the live field's starting value.
        Option<Positioning.Alignment> slaAlignment = Option.<Positioning.Alignment>createBuilder()
                .name(Component.nullToEmpty("alignment"))
                .binding(POSITIONING.alignment(), positioning::alignment, positioning::setAlignment)
                .controller((opt) -> EnumControllerBuilder.create(opt).enumClass(Positioning.Alignment.class))
                .build();
        OptionGroup sla = OptionGroup.createBuilder()
                .name(Component.nullToEmpty("positioning"))
                .description(OptionDescription.of(Component.nullToEmpty("positioning of the SLA HUD")))
                .option(slaX)
                .option(slaY)
                .option(slaAlignment)
                .build();

        // The two toggles are added first and the positioning group after them, and this is the
        // order in which they appear in the category.
        return ConfigCategory.createBuilder()
                .name(Component.nullToEmpty("SLA"))
                .tooltip(Component.nullToEmpty("Configuration of the SLA HUD"))
                .option(enabled)
                .option(showInactive)
                .group(sla)
                .build();
    }

    /**
     * Returns the live object, not a copy, so its values change whenever the screen applies new
     * ones.
     */
    public Positioning positioning() {
        return positioning;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean showInactive() {
        return showInactive;
    }
}
