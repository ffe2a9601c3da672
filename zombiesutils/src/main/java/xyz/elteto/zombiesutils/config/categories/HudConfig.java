/*
 * Stores the HUD pre-shoot style, defaulting to ZOOMED_CROSSHAIR; its screen category has a name
 * and tooltip but no options, so preShootStyle is not editable from this screen.
 */
package xyz.elteto.zombiesutils.config.categories;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.config.v2.api.SerialEntry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.config.ZombiesutilsConfigCategory;

@Environment(EnvType.CLIENT)
public class HudConfig implements ZombiesutilsConfigCategory {
	/**
	 * PRE_SHOOT_STYLE is declared below, but as a static it is set during class initialization,
	 * before any instance field initializer runs.
	 */
	@SerialEntry
	public @NonNull PreShootStyle preShootStyle = PRE_SHOOT_STYLE;
	private static final PreShootStyle PRE_SHOOT_STYLE = PreShootStyle.ZOOMED_CROSSHAIR;

	@Override
	public @NonNull ConfigCategory elements() {
		return ConfigCategory.createBuilder().name(class_2561.method_30163("HUD"))
				.tooltip(class_2561.method_30163("configure the in-game HUD"))
				.build();
	}

	@Environment(EnvType.CLIENT)
	public enum PreShootStyle {
		ZOOMED_CROSSHAIR,
		CROSSHAIR,
		PLAIN,
		OFF
	}
}
