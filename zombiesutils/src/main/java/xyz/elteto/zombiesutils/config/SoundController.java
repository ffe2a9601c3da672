/*
 * Lets a text field edit an Option holding a class_2960, rejecting text that method_12829 cannot
 * parse or that field_41172 does not accept through method_10250.
 */
package xyz.elteto.zombiesutils.config;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.controllers.string.IStringController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.jspecify.annotations.NonNull;

@Environment(EnvType.CLIENT)
public record SoundController(Option<class_2960> option) implements IStringController<class_2960> {
	@Override
	public @NonNull String getString() {
		return this.option.pendingValue().toString();
	}

	@Override
	public void setFromString(String s) {
		// Parses with method_60654 here, while validation uses method_12829 and checks its null
		// result.
		this.option.requestSet(class_2960.method_60654(s));
	}

	@Override
	public boolean isInputValid(String input) {
		var id = class_2960.method_12829(input);
		return id != null && class_7923.field_41172.method_10250(id);
	}
}
