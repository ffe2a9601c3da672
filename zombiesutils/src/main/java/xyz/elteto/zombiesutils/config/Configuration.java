/*
 * Holds the mod's settings as four serialized sections and persists them through a YACL handler to
 * zombiesutils/config.json5 in the Fabric config directory, written as pretty-printed JSON5.
 * ZombiesUtils loads the file at startup and reads the live object through HANDLER.instance().
 * displayConfig turns each section's elements() into one screen, and that screen's save action
 * writes back through the same handler.
 */
package xyz.elteto.zombiesutils.config;

import com.google.gson.GsonBuilder;

import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.config.v2.api.SerialEntry;
import dev.isxander.yacl3.config.v2.api.serializer.GsonConfigSerializerBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.jspecify.annotations.NonNull;

import xyz.elteto.zombiesutils.config.categories.HudConfig;
import xyz.elteto.zombiesutils.config.categories.PlayerVisibilityConfig;
import xyz.elteto.zombiesutils.config.categories.RecorderConfig;
import xyz.elteto.zombiesutils.config.categories.WaveTimingConfig;

@Environment(EnvType.CLIENT)
public class Configuration {
	public static final ConfigClassHandler<Configuration> HANDLER = ConfigClassHandler.createBuilder(Configuration.class)
			.id(class_2960.method_60655("zombiesutils", "config"))
			.serializer(config -> GsonConfigSerializerBuilder.create(config)
					.setPath(FabricLoader.getInstance().getConfigDir().resolve("zombiesutils").resolve("config.json5"))
					.appendGsonBuilder(GsonBuilder::setPrettyPrinting)
					.setJson5(true)
					.build())
			.build();

	/**
	 * Categories appear in the order they are added: HUD, wave timing, player visibility,
	 * recorder. The screen's save action calls HANDLER.save.
	 */
	public void displayConfig() {
		var config = YetAnotherConfigLib.createBuilder()
				.title(class_2561.method_30163("Zombiesutils"))
				.category(this.hud.elements())
				.category(this.waveTiming.elements())
				.category(this.playerVisibility.elements())
				.category(this.recording.elements())
				.save(Configuration.HANDLER::save).build();
		var client = class_310.method_1551();

		// The screen is generated with no parent, inside the task passed to execute.
		client.execute(() -> client.method_1507(config.generateScreen(null)));
	}

	/**
	 * Final, so each Configuration keeps the same four section objects that displayConfig reads
	 * and the options edit.
	 */
	@SerialEntry
	public final @NonNull PlayerVisibilityConfig playerVisibility = new PlayerVisibilityConfig();

	@SerialEntry
	public final @NonNull WaveTimingConfig waveTiming = new WaveTimingConfig();

	@SerialEntry
	public final @NonNull RecorderConfig recording = new RecorderConfig();

	@SerialEntry
	public final @NonNull HudConfig hud = new HudConfig();
}
