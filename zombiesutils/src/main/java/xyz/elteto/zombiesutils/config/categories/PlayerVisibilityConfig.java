/*
 * Configures a player-rendering style and a distance threshold, both serialized and both editable
 * on one screen page. getAlpha turns a squared distance into an alpha from 0 to 255 using the
 * threshold. The page marks the threshold unavailable whenever the chosen style is not
 * range-based.
 */
package xyz.elteto.zombiesutils.config.categories;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.controller.DoubleSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.EnumControllerBuilder;
import dev.isxander.yacl3.config.v2.api.SerialEntry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.config.ZombiesutilsConfigCategory;

@Environment(EnvType.CLIENT)
public class PlayerVisibilityConfig implements ZombiesutilsConfigCategory {
	@SerialEntry(comment = "range within which players become translucent")
	public double threshold = THRESHOLD;
	private static final double THRESHOLD = 5d;

	@SerialEntry
	public @NonNull PlayerVisibilityStyle style = PLAYER_VISIBILITY_STYLE;
	private static final PlayerVisibilityStyle PLAYER_VISIBILITY_STYLE = PlayerVisibilityStyle.RANGE_BASED_TRANSPARENCY;

	@Override
	public @NonNull ConfigCategory elements() {
		// Built first because the style option's listener captures it to toggle its availability.
		Option<Double> threshold = Option.<Double>createBuilder()
				.name(class_2561.method_30163("threshold"))
				.description(OptionDescription.of(class_2561.method_30163("range within which players become translucent")))
				.binding(
						PlayerVisibilityConfig.THRESHOLD,
						() -> this.threshold,
						newVal -> this.threshold = newVal
				)
				.controller(opt -> DoubleSliderControllerBuilder
						.create(opt)
						.range(0d, 10d)
						.step(0.01d)
				)
				.build();

		Option<PlayerVisibilityStyle> playerVisibilityStyle = Option.<PlayerVisibilityStyle>createBuilder()
				.name(class_2561.method_30163("style"))
				.description(OptionDescription.of(class_2561.method_30163("how and when to render players")))
				.binding(
						PlayerVisibilityConfig.PLAYER_VISIBILITY_STYLE,
						() -> this.style,
						newVal -> this.style = newVal
				)
				.controller(opt -> EnumControllerBuilder.create(opt)
						.enumClass(PlayerVisibilityStyle.class)
				)
				.addListener((opt, _) -> threshold.setAvailable(opt.pendingValue().isRangeBased()))
				.build();

		// Style is listed above threshold, so the control that decides availability comes first.
		return ConfigCategory.createBuilder().name(class_2561.method_30163("Player Visibility"))
				.tooltip(class_2561.method_30163("hide other players obscuring your vision when camping"))
				.option(playerVisibilityStyle)
				.option(threshold)
				.build();
	}

	@Environment(EnvType.CLIENT)
	public enum PlayerVisibilityStyle {
		RANGE_BASED_TRANSPARENCY,
		RANGE_BASED,
		ALWAYS,
		NEVER;

		/**
		 * Used both by the screen listener and wherever a style needs the threshold.
		 */
		public boolean isRangeBased() {
			return this == RANGE_BASED || this == RANGE_BASED_TRANSPARENCY;
		}
	}

	public int getAlpha(double squaredDistanceToCamera) {
		// A zero threshold would divide by zero below, so alpha 0 is returned directly.
		if (this.threshold == 0d) {
			return 0;
		}

		// Example with threshold 5: a squared distance of 12.5 gives ratio 0.5 and alpha (int)
		// 127.5 = 127. Exactly 25 gives ratio 1 and alpha 255, and anything beyond 25 takes the
		// 0xFF branch, also 255.
		final double ratio = squaredDistanceToCamera / (threshold * threshold);
		return (ratio > 1d ? 0xFF : (int) (ratio * 0xFF)) & 0xFF;
	}
}
