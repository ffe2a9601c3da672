// Stand-in for YetAnotherConfigLib v3's list option: a pending list that saving writes through the binding.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import net.minecraft.class_2561;

public final class ListOption<T> implements OptionGroup {
    private final class_2561 name;
    private final List<T> pending;
    private final Consumer<List<T>> setter;

    private ListOption(class_2561 name, List<T> pending, Consumer<List<T>> setter) {
        this.name = name;
        this.pending = pending;
        this.setter = setter;
    }

    public static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    @Override
    public class_2561 name() {
        return name;
    }

    @Override
    public List<Option<?>> options() {
        return List.of();
    }

    @Override
    public void applyValues() {
        setter.accept(new ArrayList<>(pending));
    }

    public static final class Builder<T> {
        private class_2561 name;
        private Supplier<List<T>> getter;
        private Consumer<List<T>> setter;

        public Builder<T> name(class_2561 name) {
            this.name = name;
            return this;
        }

        /**
         * This stub ignores description, initial and controller, while YetAnotherConfigLib shows
         * the description, uses initial for newly added entries and builds each entry's
         * controller.
         */
        public Builder<T> description(OptionDescription description) {
            return this;
        }

        public Builder<T> binding(List<T> defaultValue, Supplier<List<T>> getter, Consumer<List<T>> setter) {
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> initial(T initial) {
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            return this;
        }

        public ListOption<T> build() {
            return new ListOption<>(name, new ArrayList<>(getter.get()), setter);
        }
    }
}
