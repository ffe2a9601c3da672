/*
 * Client entry point that builds the mod's shared state: a logger, the loaded config, and the
 * renderer, wave-timing and split handlers, then registers commands. The constructor publishes the
 * object in the static instance so that other code can reach these fields, which stay null until
 * onInitializeClient has run.
 */
package xyz.elteto.zombiesutils;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import xyz.elteto.zombiesutils.commands.CommandRegistry;
import xyz.elteto.zombiesutils.config.Configuration;
import xyz.elteto.zombiesutils.handler.Renderer;
import xyz.elteto.zombiesutils.handler.SplitHandler;
import xyz.elteto.zombiesutils.handler.WaveTiming;

@Environment(EnvType.CLIENT)
public class ZombiesUtils implements ClientModInitializer {
	public Renderer renderer;
	public static ZombiesUtils instance;
	public WaveTiming waveTiming;
	public SplitHandler splitter;
	public Logger LOGGER;

	public ZombiesUtils() {
		ZombiesUtils.instance = this;
	}

	@Override
	public void onInitializeClient() {
		this.LOGGER = LogManager.getLogger("zombiesutils");

		// Loaded before the handlers and commands exist, so anything that reads getConfig
		// afterwards sees the loaded values.
		Configuration.HANDLER.load();

		this.renderer = new Renderer();
		this.waveTiming = new WaveTiming();
		this.splitter = new SplitHandler();

		CommandRegistry.registerAll();
	}

	public Configuration getConfig() {
		return Configuration.HANDLER.instance();
	}
}
