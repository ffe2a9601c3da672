// Stand-in for YetAnotherConfigLib v3's text controller: typed text is taken only when isInputValid accepts it.
package dev.isxander.yacl3.gui.controllers.string;

import dev.isxander.yacl3.api.Controller;

public interface IStringController<T> extends Controller<T> {
    String getString();

    void setFromString(String value);

    default boolean isInputValid(String input) {
        return true;
    }

    @Override
    default String formatText() {
        return getString();
    }

    @Override
    default boolean setFromText(String text) {
        if (!isInputValid(text)) {
            return false;
        }
        setFromString(text);
        return true;
    }
}
