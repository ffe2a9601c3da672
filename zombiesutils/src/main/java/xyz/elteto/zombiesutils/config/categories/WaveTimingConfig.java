/*
 * Holds the user settings for the countdown sounds played before each wave spawns, and builds the
 * config screen category that edits them. Each @SerialEntry field starts at a matching static
 * default. elements() creates one option per field, whose binding reads and writes that field and
 * uses the same constant as its reset value. The sound, pitch and volume options are gathered into
 * an on-spawn group and a pre-spawn group, and the count option's listener switches these groups
 * on or off as its slider moves. The getters hand the stored values to WaveTiming, which reads
 * them on every tick.
 */
package xyz.elteto.zombiesutils.config.categories;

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

@Environment(EnvType.CLIENT)
public class WaveTimingConfig implements ZombiesutilsConfigCategory {

    /**
     * preSound is used for every sound before the spawn step and onSound for the spawn step
     * itself; both default to the same name, so by default they differ only through their pitch.
     */
    @SerialEntry(comment = "name of the sound played shortly before mobs spawn")
    @NonNull class_2960 preSound = PRE_SOUND;
    /**
     * Although it is declared below the field that uses it, this static constant is set when the
     * class is initialised, before any instance exists, so the instance field initialiser above
     * never sees null.
     */
    private static final class_2960 PRE_SOUND = class_2960.method_60656("block.note_block.pling");

    @SerialEntry(comment = "name of the sound played when mobs spawn")
    @NonNull class_2960 onSound = ON_SOUND;
    private static final class_2960 ON_SOUND = class_2960.method_60656("block.note_block.pling");

    @SerialEntry(comment = "height of the tune played shortly before mobs spawn")
    float prePitch = PRE_PITCH;
    private static final float PRE_PITCH = 1.0f;

    @SerialEntry(comment = "height of the tune played when mobs spawn")
    float onPitch = ON_PITCH;
    /**
     * With the defaults the spawn sound plays at pitch 2.0 against 1.0 for the earlier sounds,
     * which is what tells them apart by ear since both default sound names are equal.
     */
    private static final float ON_PITCH = 2.0f;

    @SerialEntry(comment = "volume of the sound played shortly before mobs spawn")
    float preVolume = PRE_VOLUME;
    private static final float PRE_VOLUME = 1.0f;

    @SerialEntry(comment = "volume of the sound played when mobs spawn")
    float onVolume = ON_VOLUME;
    private static final float ON_VOLUME = 1.0f;

    /**
     * Spacing in ticks between consecutive sounds; the slider in elements() limits it to 5–40 in
     * steps of 5.
     */
    @SerialEntry(comment = "tick interval in which sounds are played")
    int interval = INTERVAL;
    private static final int INTERVAL = 20;

    /**
     * With count 3 and interval 20, a wave spawning at tick 400 gives pre sounds at ticks 360 and
     * 380 and the on sound at 400; count 1 leaves only the on sound and count 0 plays nothing.
     */
    @SerialEntry(comment = "number of sounds that are played - the last sound is on wave spawn")
    int count = COUNT;
    private static final int COUNT = 3;

    /**
     * Builds a new set of options on each call; every binding captures this instance, so the
     * screen writes straight into this object's fields when its values are applied.
     */
    @Override
    public @NonNull ConfigCategory elements() {
        // The local Option variables share the field names, so the getter and setter lambdas must
        // use this. to reach the fields rather than the options.
        Option<Float> prePitch = Option.<Float>createBuilder()
                                       .name(class_2561.method_30163("pitch"))
                                       .description(OptionDescription.of(class_2561.method_30163("height of the tune played shortly before mobs spawn")))
                                       .binding(PRE_PITCH, () -> this.prePitch, newVal -> this.prePitch = newVal)
                                       .controller(opt -> FloatSliderControllerBuilder.create(opt).range(0.01f, 5f).step(0.01f))
                                       .build();

        Option<Float> onPitch = Option.<Float>createBuilder()
                                      .name(class_2561.method_30163("pitch"))
                                      .description(OptionDescription.of(class_2561.method_30163("height of the tune played when mobs spawn")))
                                      .binding(ON_PITCH, () -> this.onPitch, newVal -> this.onPitch = newVal)
                                      .controller(opt -> FloatSliderControllerBuilder.create(opt).range(0.01f, 5f).step(0.01f))
                                      .build();

        Option<Float> preVolume = Option.<Float>createBuilder()
                                        .name(class_2561.method_30163("volume"))
                                        .description(OptionDescription.of(class_2561.method_30163("volume of the sound played shortly before mobs spawn")))
                                        .binding(PRE_VOLUME, () -> this.preVolume, newVal -> this.preVolume = newVal)
                                        .controller(opt -> FloatSliderControllerBuilder.create(opt).range(0f, 5f).step(0.01f))
                                        .build();

        Option<Float> onVolume = Option.<Float>createBuilder()
                                       .name(class_2561.method_30163("volume"))
                                       .description(OptionDescription.of(class_2561.method_30163("volume of the sound played when mobs spawn")))
                                       .binding(ON_VOLUME, () -> this.onVolume, newVal -> this.onVolume = newVal)
                                       .controller(opt -> FloatSliderControllerBuilder.create(opt).range(0f, 5f).step(0.01f))
                                       .build();

        // Sound names use SoundController instead of a slider; the controller lambda returns
        // another lambda that builds a new SoundController around the option.
        Option<class_2960> preSound = Option.<class_2960>createBuilder()
                                            .name(class_2561.method_30163("sound"))
                                            .description(OptionDescription.of(class_2561.method_30163(
                                                    "name of the sound played shortly before mobs spawn")))
                                            .binding(PRE_SOUND, () -> this.preSound, newVal -> this.preSound = newVal)
                                            .controller(opt -> () -> new SoundController(opt))
                                            .build();

        Option<class_2960> onSound = Option.<class_2960>createBuilder()
                                           .name(class_2561.method_30163("sound"))
                                           .description(OptionDescription.of(class_2561.method_30163("name of the sound played when mobs spawn")))
                                           .binding(ON_SOUND, () -> this.onSound, newVal -> this.onSound = newVal)
                                           .controller(opt -> () -> new SoundController(opt))
                                           .build();

        // Both groups are built before count because count's listener captures pre and on and
        // toggles the options inside them.
        OptionGroup pre = OptionGroup.createBuilder()
                                     .name(class_2561.method_30163("pre spawn"))
                                     .description(OptionDescription.of(class_2561.method_30163("settings for the sound played shortly before mobs spawn")))
                                     .option(preSound)
                                     .option(prePitch)
                                     .option(preVolume)
                                     .build();

        OptionGroup on = OptionGroup.createBuilder()
                                    .name(class_2561.method_30163("on spawn"))
                                    .description(OptionDescription.of(class_2561.method_30163("settings for the sound played when mobs spawn")))
                                    .option(onSound)
                                    .option(onPitch)
                                    .option(onVolume)
                                    .build();

        // The interval slider only allows multiples of 5 between 5 and 40, so each step of the
        // schedule is at least 5 ticks apart.
        Option<Integer> interval = Option.<Integer>createBuilder()
                                         .name(class_2561.method_30163("interval"))
                                         .description(OptionDescription.of(class_2561.method_30163("tick interval in which sounds are played")))
                                         .binding(INTERVAL, () -> this.interval, newVal -> this.interval = newVal)
                                         .controller(opt -> IntegerSliderControllerBuilder.create(opt).range(5, 40).step(5))
                                         .build();

        // with 0 sounds both groups are disabled, with 1 only the on-spawn sound is played
        Option<Integer> count = Option.<Integer>createBuilder()
                                      .name(class_2561.method_30163("count"))
                                      .description(OptionDescription.of(class_2561.method_30163(
                                              "number of sounds that are played - the last sound is on wave spawn")))
                                      .binding(COUNT, () -> this.count, newVal -> this.count = newVal)
                                      .controller(opt -> IntegerSliderControllerBuilder.create(opt).range(0, 5).step(1))
                                      .addListener((o, event) -> {
                                          // pendingValue is the slider's current, not yet applied
                                          // value, so the groups change while the user drags it.
                                          // Case 0 disables both groups, and forgetPendingValue
                                          // discards unsaved edits in them, so disabled options
                                          // keep their stored values.
                                          switch (o.pendingValue()) {
                                              case 0 -> {
                                                  on.options().forEach(x -> {
                                                      x.setAvailable(false);
                                                      x.forgetPendingValue();
                                                  });
                                                  pre.options().forEach(x -> {
                                                      x.setAvailable(false);
                                                      x.forgetPendingValue();
                                                  });
                                              }
                                              // Count 1 matches WaveTiming, where only step 0, the
                                              // spawn sound, is reached, so only the pre-spawn
                                              // settings are locked and reset.
                                              case 1 -> {
                                                  on.options().forEach(x -> x.setAvailable(true));
                                                  pre.options().forEach(x -> {
                                                      x.setAvailable(false);
                                                      x.forgetPendingValue();
                                                  });
                                              }
                                              // Counts 2 to 5 use both sounds, so every option
                                              // that case 0 or 1 switched off is enabled again.
                                              default -> {
                                                  on.options().forEach(x -> x.setAvailable(true));
                                                  pre.options().forEach(x -> x.setAvailable(true));
                                              }
                                          }
                                      })
                                      .build();

        // Interval and count sit at the top level, and the on-spawn group is listed before the
        // pre-spawn group.
        return ConfigCategory.createBuilder()
                             .name(class_2561.method_30163("Auditory"))
                             .tooltip(class_2561.method_30163("play sounds before mobs spawn"))
                             .option(interval)
                             .option(count)
                             .group(on)
                             .group(pre)
                             .build();
    }

    /**
     * These getters return the values last written through the bindings or read from the
     * serialized entries; WaveTiming calls them each tick, so a change takes effect from the next
     * tick.
     */
    public @NonNull class_2960 getOnSound() {
        return onSound;
    }

    public @NonNull class_2960 getPreSound() {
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
