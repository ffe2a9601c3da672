// Stand-in for YetAnotherConfigLib v3's plain text controller.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.controllers.string.IStringController;

public interface StringControllerBuilder extends ControllerBuilder<String> {
    static StringControllerBuilder create(Option<String> option) {
        return () -> new IStringController<>() {
            @Override
            public Option<String> option() {
                return option;
            }

            @Override
            public String getString() {
                return option.pendingValue();
            }

            @Override
            public void setFromString(String value) {
                option.requestSet(value);
            }
        };
    }
}
