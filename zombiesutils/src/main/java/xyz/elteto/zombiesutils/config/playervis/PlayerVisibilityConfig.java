/*
 * Holds the one player-translucency distance and exposes it as a YACL config category with a
 * single slider. The @SerialEntry field is what gets saved and loaded, and the slider's getter and
 * setter read and write that same field, so screen edits land directly on this object.
 */
package xyz.elteto.zombiesutils.config.playervis;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.controller.DoubleSliderControllerBuilder;
import dev.isxander.yacl3.config.v2.api.SerialEntry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.config.ZombiesutilsConfigCategory;

/**
 * Player visibility options
 */
@Environment(EnvType.CLIENT)
public class PlayerVisibilityConfig implements ZombiesutilsConfigCategory {

    /**
     * Defaults to 5, while the slider below allows 0 to 10 in steps of 0.01.
     */
    @SerialEntry(comment = "range within which players become translucent")
    public double solidRange = 5d;

    /**
     * The binding's first argument is the reset default, taken from the field when this method
     * runs, so it is the loaded value rather than the literal 5.
     */
    @Override
    public @NonNull ConfigCategory elements() {
        // the player translucency range slider
        Option<Double> solidRange = Option.<Double>createBuilder()
                .name(class_2561.method_30163("solid threshold"))
                .description(OptionDescription.of(class_2561.method_30163("range within which players become translucent")))
                .binding(this.solidRange,
                        () -> this.solidRange,
                        newVal -> this.solidRange = newVal)
                .controller(opt -> DoubleSliderControllerBuilder.create(opt)
                        .range(0d, 10d).step(0.01))
                .build();

        return ConfigCategory.createBuilder()
                .name(class_2561.method_30163("Player Visibility"))
                .tooltip(class_2561.method_30163("hide other players obscuring your vision when camping"))
                .option(solidRange)
                .build();
    }
}
