/*
 * Implemented by each settings section so that Configuration.displayConfig can add its elements()
 * as a screen category.
 */
package xyz.elteto.zombiesutils.config;

import dev.isxander.yacl3.api.ConfigCategory;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jspecify.annotations.NonNull;

@Environment(EnvType.CLIENT)
public interface ZombiesutilsConfigCategory {
	@NonNull ConfigCategory elements();
}
