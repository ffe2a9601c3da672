/*
 * Holds the recorder's settings: eight colors, each kept as a java.awt.Color and read back as a
 * packed int, plus the default split category stored as a relative path. getDefaultCategory places
 * that path under zombiesutils/split_categories, the same folder PathController validates against.
 * elements() binds every field to a YACL option, with the category path first and the colors in
 * one group.
 */
package xyz.elteto.zombiesutils.config.categories;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.controller.ColorControllerBuilder;
import dev.isxander.yacl3.config.v2.api.SerialEntry;

import java.awt.Color;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2583;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.config.PathController;
import xyz.elteto.zombiesutils.config.ZombiesutilsConfigCategory;

@Environment(EnvType.CLIENT)
public class RecorderConfig implements ZombiesutilsConfigCategory {
	@SerialEntry("color of the frame")
	private @NonNull Color frameColor = FRAME_COLOR;
	/**
	 * Color(int) ignores the top byte, so every default here is opaque; for this one getRGB
	 * returns 0xFF007811.
	 */
	private static final Color FRAME_COLOR = new Color(0x00007811);

	/**
	 * Returns a 0xAARRGGBB int; both the defaults and the alpha-less screen controllers leave 0xFF
	 * in the top byte.
	 */
	public int frameColor() { return this.frameColor.getRGB(); }

	@SerialEntry("color of normal text")
	private @NonNull Color normalColor = NORMAL_COLOR;
	private static final Color NORMAL_COLOR = new Color(0x00DAC124);
	public int normalColor() { return this.normalColor.getRGB(); }

	@SerialEntry("color of time")
	private @NonNull Color timeColor = TIME_COLOR;
	private static final Color TIME_COLOR = new Color(0x004BDF3A);
	public int timeColor() { return this.timeColor.getRGB(); }

	@SerialEntry("color of delta")
	private @NonNull Color deltaColor = DELTA_COLOR;
	private static final Color DELTA_COLOR = new Color(0x0002C2FC);
	public int deltaColor() { return this.deltaColor.getRGB(); }

	@SerialEntry("color of records")
	private @NonNull Color recordColor = RECORD_COLOR;
	private static final Color RECORD_COLOR = new Color(0x00FF9000);
	public int recordColor() { return this.recordColor.getRGB(); }

	@SerialEntry("color of the round part")
	private @NonNull Color roundColor = ROUND_COLOR;
	private static final Color ROUND_COLOR = new Color(0x00C52B2E);
	public int roundColor() { return this.roundColor.getRGB(); }

	@SerialEntry("color of the heli/escape part")
	private @NonNull Color heliColor = HELI_COLOR;
	private static final Color HELI_COLOR = new Color(0x00424242);
	public int heliColor() { return this.heliColor.getRGB(); }

	@SerialEntry("color of the category")
	private @NonNull Color categoryColor = CATEGORY_COLOR;
	private static final Color CATEGORY_COLOR = new Color(0x00AB02C3);
	public int categoryColor() { return this.categoryColor.getRGB(); }

	/**
	 * Package-private and relative, for example "general"; callers that need the full location use
	 * getDefaultCategory.
	 */
	@SerialEntry(comment = "the default category to record your splits")
	@NonNull Path defaultCategory = DEFAULT_CATEGORY;
	private static final Path DEFAULT_CATEGORY = Path.of("general");

	/**
	 * The default gives zombiesutils/split_categories/general, relative to the working directory.
	 */
	public @NonNull Path getDefaultCategory() {
		return Path
				.of("zombiesutils", "split_categories")
				.resolve(defaultCategory);
	}

	/**
	 * Returns the stored relative value unchanged, for example "general".
	 */
	public @NonNull Path getDefaultCategoryShort() {
		return defaultCategory;
	}

	@Override
	public @NonNull ConfigCategory elements() {
		// These locals shadow the fields of the same names, so every binding lambda reaches the
		// field through this.
		var defaultCategory = Option.<Path>createBuilder()
				.name(class_2561.method_30163("default category"))
				.description(OptionDescription.of(
						class_2561.method_43470("The default category to record your splits.\n")
								.method_10852(class_2561.method_43470("Must be a valid path identifier!")
										.method_10862(class_2583.field_24360.method_10982(true))
								)
				))
				.binding(
						DEFAULT_CATEGORY,
						() -> this.defaultCategory,
						newVal -> this.defaultCategory = newVal
				)
				.controller(opt -> () -> new PathController(opt, "split_categories"))
				.build();

		// Each color option below repeats this pattern: a default constant for reset, a field
		// getter and setter, and a color controller.
		var frameColor = Option.<Color>createBuilder()
				.name(class_2561.method_30163("frame"))
				.binding(
						FRAME_COLOR,
						() -> this.frameColor,
						newVal -> this.frameColor = newVal
				)
				.controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(false))
				.build();


		var normalColor = Option.<Color>createBuilder()
				.name(class_2561.method_30163("normal"))
				.binding(
						NORMAL_COLOR,
						() -> this.normalColor,
						newVal -> this.normalColor = newVal
				)
				.controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(false))
				.build();

		var timeColor = Option.<Color>createBuilder()
				.name(class_2561.method_30163("time"))
				.binding(
						TIME_COLOR,
						() -> this.timeColor,
						newVal -> this.timeColor = newVal
				)
				.controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(false))
				.build();

		var deltaColor = Option.<Color>createBuilder()
				.name(class_2561.method_30163("delta"))
				.binding(
						DELTA_COLOR,
						() -> this.deltaColor,
						newVal -> this.deltaColor = newVal
				)
				.controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(false))
				.build();

		var recordColor = Option.<Color>createBuilder()
				.name(class_2561.method_30163("record"))
				.binding(
						RECORD_COLOR,
						() -> this.recordColor,
						newVal -> this.recordColor = newVal
				)
				.controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(false))
				.build();


		var roundColor = Option.<Color>createBuilder()
				.name(class_2561.method_30163("round"))
				.binding(
						ROUND_COLOR,
						() -> this.roundColor,
						newVal -> this.roundColor = newVal
				)
				.controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(false))
				.build();

		var heliColor = Option.<Color>createBuilder()
				.name(class_2561.method_30163("heli"))
				.binding(
						HELI_COLOR,
						() -> this.heliColor,
						newVal -> this.heliColor = newVal
				)
				.controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(false))
				.build();

		var categoryColor = Option.<Color>createBuilder()
				.name(class_2561.method_30163("category"))
				.binding(
						CATEGORY_COLOR,
						() -> this.categoryColor,
						newVal -> this.categoryColor = newVal
				)
				.controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(false))
				.build();

		// The group lists colors in a different order from the fields: frame, normal, category,
		// round, heli, record, time, delta. It has no name set.
		var colors = OptionGroup.createBuilder()
				.option(frameColor)
				.option(normalColor)
				.option(categoryColor)
				.option(roundColor)
				.option(heliColor)
				.option(recordColor)
				.option(timeColor)
				.option(deltaColor)
				.build();

		// The path option sits above the color group on the page.
		return ConfigCategory.createBuilder().name(class_2561.method_30163("Recorder"))
				.tooltip(class_2561.method_30163("configure the tracking of your PBs and their messages"))
				.option(defaultCategory)
				.group(colors)
				.build();
	}
}
