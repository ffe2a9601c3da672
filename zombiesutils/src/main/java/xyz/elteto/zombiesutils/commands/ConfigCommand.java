/*
 * Adds a client-side command, zombiesutils:config, that opens the settings screen built by
 * Configuration.displayConfig.
 */
package xyz.elteto.zombiesutils.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

import xyz.elteto.zombiesutils.ZombiesUtils;

@Environment(EnvType.CLIENT)
public class ConfigCommand {
	public static void register() {
		// The literal is added to the dispatcher each time the registration event fires, and it
		// takes no arguments.
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
						LiteralArgumentBuilder.<FabricClientCommandSource>literal("zombiesutils:config").executes(_ -> {
									ZombiesUtils.instance.getConfig().displayConfig();
									// One is the success count reported back to Brigadier.
									return 1;
								}
						)
				)
		);
	}
}
