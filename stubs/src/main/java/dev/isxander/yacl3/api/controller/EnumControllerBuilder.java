// Stand-in for YetAnotherConfigLib v3's enum controller: takes the name of one of the enum's constants.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

public final class EnumControllerBuilder<E extends Enum<E>> implements ControllerBuilder<E> {
    private final Option<E> option;
    private Class<E> enumClass;

    private EnumControllerBuilder(Option<E> option) {
        this.option = option;
    }

    public static <E extends Enum<E>> EnumControllerBuilder<E> create(Option<E> option) {
        return new EnumControllerBuilder<>(option);
    }

    public EnumControllerBuilder<E> enumClass(Class<E> enumClass) {
        this.enumClass = enumClass;
        return this;
    }

    @Override
    public Controller<E> build() {
        return new Controller<>() {
            @Override
            public Option<E> option() {
                return option;
            }

            @Override
            public String formatText() {
                return option.pendingValue().name();
            }

            @Override
            public boolean setFromText(String text) {
                for (E constant : enumClass.getEnumConstants()) {
                    if (constant.name().equals(text)) {
                        option.requestSet(constant);
                        return true;
                    }
                }
                return false;
            }
        };
    }
}
