/*
 * Stores the settings for sounds played before and at mob spawn, and turns them into a YACL
 * category titled Auditory. Eight @SerialEntry fields are persisted, and elements() builds one
 * option per field whose getter and setter read and write that field directly. It then places
 * interval and count at the top level and puts sound, pitch and volume for each phase into two
 * groups, pre spawn and on spawn. The fields are package-private, so code outside the package
 * reads them only through the getters at the end.
 */
package xyz.elteto.zombiesutils.config.wavetiming;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;
import dev.isxander.yacl3.config.v2.api.SerialEntry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.config.SoundController;
import xyz.elteto.zombiesutils.config.ZombiesutilsConfigCategory;

/**
 * Wave Timing settings
 */
@Environment(EnvType.CLIENT)
public class WaveTimingConfig implements ZombiesutilsConfigCategory {

    /**
     * Both sounds default to the same note block identifier, so by default the two phases differ
     * only in pitch: 1 before spawn and 2 at spawn.
     */
    @SerialEntry(comment = "name of the sound played shortly before mobs spawn")
    class_2960 preSound = class_2960.method_60656("block.note_block.pling");
    @SerialEntry(comment = "name of the sound played when mobs spawn")
    class_2960 onSound = class_2960.method_60656("block.note_block.pling");

    @SerialEntry(comment = "height of the tune played shortly before mobs spawn")
    float prePitch = 1f;
    @SerialEntry(comment = "height of the tune played when mobs spawn")
    float onPitch = 2f;

    @SerialEntry(comment = "volume of the sound played shortly before mobs spawn")
    float preVolume = 1f;
    @SerialEntry(comment = "volume of the sound played when mobs spawn")
    float onVolume = 1f;

    /**
     * Counted in ticks. The slider limits it to 5 through 40 in steps of 5, and the default 20
     * falls on one of those steps.
     */
    @SerialEntry(comment = "tick interval in which sounds are played")
    int interval = 20;

    /**
     * The description says the last sound falls on the wave spawn. The slider allows 0 through 5
     * in whole steps.
     */
    @SerialEntry(comment = "number of sounds that are played - the last sound is on wave spawn")
    int count = 3;

    /**
     * As with every binding here, the first argument is the field's value at build time, so
     * resetting an option returns it to what was loaded, not to the initializers above.
     */
    @Override
    public @NonNull ConfigCategory elements() {
        // Pitch sliders start at 0.01 rather than 0, while the volume sliders below start at 0.
        // All four float sliders step by 0.01 and top out at 2.
        Option<Float> prePitch = Option.<Float>createBuilder()
                .name(class_2561.method_30163("pitch"))
                .description(OptionDescription.of(class_2561.method_30163("height of the tune played shortly before mobs spawn")))
                .binding(this.prePitch,
                        () -> this.prePitch,
                        newVal -> this.prePitch = newVal)
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(0.01f, 2f).step(0.01f))
                .build();
        // Several options share the display names pitch, volume and sound, and they are told apart
        // only by the group each is added to in the category below.
        Option<Float> onPitch = Option.<Float>createBuilder()
                .name(class_2561.method_30163("pitch"))
                .description(OptionDescription.of(class_2561.method_30163("height of the tune played when mobs spawn")))
                .binding(this.onPitch,
                        () -> this.onPitch,
                        newVal -> this.onPitch = newVal)
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(0.01f, 2f).step(0.01f))
                .build();
        Option<Float> preVolume = Option.<Float>createBuilder()
                .name(class_2561.method_30163("volume"))
                .description(OptionDescription.of(class_2561.method_30163("volume of the sound played shortly before mobs spawn")))
                .binding(this.preVolume,
                        () -> this.preVolume,
                        newVal -> this.preVolume = newVal)
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(0f, 2f).step(0.01f))
                .build();
        Option<Float> onVolume = Option.<Float>createBuilder()
                .name(class_2561.method_30163("volume"))
                .description(OptionDescription.of(class_2561.method_30163("volume of the sound played when mobs spawn")))
                .binding(this.onVolume,
                        () -> this.onVolume,
                        newVal -> this.onVolume = newVal)
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(0f, 2f).step(0.01f))
                .build();
        // No slider is built for sounds. The controller lambda returns a factory that wraps the
        // option in a SoundController, so the widget that edits the identifier comes from that
        // class.
        Option<class_2960> preSound = Option.<class_2960>createBuilder()
                .name(class_2561.method_30163("sound"))
                .description(OptionDescription.of(class_2561.method_30163("name of the sound played shortly before mobs spawn")))
                .binding(this.preSound,
                        () -> this.preSound,
                        newVal -> this.preSound = newVal)
                .controller(opt -> () -> new SoundController(opt))
                .build();
        Option<class_2960> onSound = Option.<class_2960>createBuilder()
                .name(class_2561.method_30163("sound"))
                .description(OptionDescription.of(class_2561.method_30163("name of the sound played when mobs spawn")))
                .binding(this.onSound,
                        () -> this.onSound,
                        newVal -> this.onSound = newVal)
                .controller(opt -> () -> new SoundController(opt))
                .build();
        Option<Integer> interval = Option.<Integer>createBuilder()
                .name(class_2561.method_30163("interval"))
                .description(OptionDescription.of(class_2561.method_30163("tick interval in which sounds are played")))
                .binding(this.interval,
                        () -> this.interval,
                        newVal -> this.interval = newVal)
                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                        .range(5, 40).step(5))
                .build();
        // Like interval, count is a single field rather than one per phase, which is why both are
        // added outside the two groups.
        Option<Integer> count = Option.<Integer>createBuilder()
                .name(class_2561.method_30163("count"))
                .description(OptionDescription.of(class_2561.method_30163("number of sounds that are played - the last sound is on wave spawn")))
                .binding(this.count,
                        () -> this.count,
                        newVal -> this.count = newVal)
                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                        .range(0, 5).step(1))
                .build();

        // Options show in the order added: first the shared interval and count, then the pre spawn
        // group, then the on spawn group, each listing sound, pitch and volume.
        return ConfigCategory.createBuilder()
                .name(class_2561.method_30163("Auditory"))
                .tooltip(class_2561.method_30163("play sounds before mobs spawn"))
                .option(interval)
                .option(count)
                .group(OptionGroup.createBuilder()
                        .name(class_2561.method_30163("pre spawn"))
                        .description(OptionDescription.of(class_2561.method_30163("settings for the sound played shortly before mobs spawn")))
                        .option(preSound)
                        .option(prePitch)
                        .option(preVolume)
                        .build())
                .group(OptionGroup.createBuilder()
                        .name(class_2561.method_30163("on spawn"))
                        .description(OptionDescription.of(class_2561.method_30163("settings for the sound played when mobs spawn")))
                        .option(onSound)
                        .option(onPitch)
                        .option(onVolume)
                        .build())
                .build();
    }

    /**
     * These getters return the live fields, so callers see a value from the config screen as soon
     * as the matching binding's setter has run.
     */
    public class_2960 getOnSound() {
        return onSound;
    }

    public class_2960 getPreSound() {
        return preSound;
    }

    public float getPrePitch() {
        return prePitch;
    }

    public float getOnPitch() {
        return onPitch;
    }

    public float getPreVolume() {
        return preVolume;
    }

    public float getOnVolume() {
        return onVolume;
    }

    public int getInterval() {
        return interval;
    }

    public int getCount() {
        return count;
    }
}
