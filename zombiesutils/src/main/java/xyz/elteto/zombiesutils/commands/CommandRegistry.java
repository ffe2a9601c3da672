/*
 * Registers the mod's client commands; ConfigCommand is the only one it calls.
 */
package xyz.elteto.zombiesutils.commands;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class CommandRegistry {
	public static void registerAll() {
		ConfigCommand.register();
	}
}
