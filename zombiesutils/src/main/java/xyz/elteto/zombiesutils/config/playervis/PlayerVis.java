/*
 * Holds one client-side setting, the distance beyond which other players stay solid, and builds a
 * YACL config category whose slider reads and writes that field.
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

@Environment(EnvType.CLIENT)
public class PlayerVis {
    @SerialEntry
    public double solidRange = 5;

    public ConfigCategory elements() {
        // The binding's first argument becomes the option's default, taken from the field's value
        // when elements() runs; the getter and setter go through this.solidRange, which this local
        // only shadows by name.
        var solidRange = Option.<Double>createBuilder()
                .name(class_2561.method_30163("solid threshold"))
                .description(OptionDescription.of(class_2561.method_30163("the range beyond which others should be solid")))
                .binding(this.solidRange, () -> this.solidRange, newVal -> this.solidRange = newVal)
                .controller(opt -> DoubleSliderControllerBuilder.create(opt).range(0d, 10d).step(0.01d))
                .build();

        // Each call builds a new category holding just this one slider option.
        return ConfigCategory.createBuilder()
                .name(class_2561.method_30163("Player Visibility"))
                .tooltip(class_2561.method_30163("hide other players obscuring your vision when camping"))
                .option(solidRange)
                .build();
    }
}
