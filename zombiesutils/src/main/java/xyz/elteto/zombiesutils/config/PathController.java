/*
 * Lets a YACL text field edit a Path option. It accepts only names that point at, or could be
 * created under, a writable directory inside zombiesutils plus the given parent folders.
 */
package xyz.elteto.zombiesutils.config;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.controllers.string.IStringController;

import java.io.IOError;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jspecify.annotations.NonNull;

@Environment(EnvType.CLIENT)
public record PathController(Option<Path> option, @NonNull String... parents) implements IStringController<Path> {

	@Override
	public @NonNull String getString() {
		return option.pendingValue().toString();
	}

	@Override
	public void setFromString(String value) {
		// Stores the raw input; the zombiesutils and parent prefixes are used only for validation.
		option.requestSet(Path.of(value));
	}

	@Override
	public boolean isInputValid(String input) {
		try {
			if (input == null || input.isBlank()) return false;

			var paths = new ArrayList<>(List.of(this.parents));
			paths.add(input);

			// Relative, so it resolves against the working directory; with parents
			// {"split_categories"} and input "general" this is
			// zombiesutils/split_categories/general.
			var path = Paths.get("zombiesutils", paths.toArray(new String[0]));

			if (Files.exists(path)) {
				return Files.isDirectory(path) && Files.isWritable(path);
			}

			// walk up to the nearest existing ancestor, which must be a writable directory
			Path parent = path.toAbsolutePath().getParent();
			while (parent != null && !Files.exists(parent)) {
				parent = parent.getParent();
			}

			if (parent == null) return false;

			return Files.isDirectory(parent) && Files.isWritable(parent);

		} catch (IOError | InvalidPathException | SecurityException _) {
			return false;
		}
	}
}
