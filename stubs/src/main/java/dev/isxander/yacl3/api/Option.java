// Stand-in for YetAnotherConfigLib v3's option: a pending value that starts from the binding's getter,
// listeners called on build and on every change, and availability.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import net.minecraft.class_2561;

public final class Option<T> {
    private final class_2561 name;
    private final Supplier<T> getter;
    private final Consumer<T> setter;
    private final List<OptionEventListener<T>> listeners;
    private final Controller<T> controller;
    private T pendingValue;
    private boolean available = true;

    private Option(Builder<T> builder) {
        this.name = builder.name;
        this.getter = builder.getter;
        this.setter = builder.setter;
        this.listeners = builder.listeners;
        this.pendingValue = getter.get();
        this.controller = builder.controller.apply(this).build();
        notifyListeners(OptionEventListener.Event.INITIAL);
    }

    public static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    public class_2561 name() {
        return name;
    }

    public Controller<T> controller() {
        return controller;
    }

    public T pendingValue() {
        return pendingValue;
    }

    public void requestSet(T value) {
        pendingValue = value;
        notifyListeners(OptionEventListener.Event.STATE_CHANGE);
    }

    public void forgetPendingValue() {
        requestSet(getter.get());
    }

    public boolean available() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /** Writes the pending value through the binding's setter. */
    public void applyValue() {
        setter.accept(pendingValue);
    }

    private void notifyListeners(OptionEventListener.Event event) {
        for (OptionEventListener<T> listener : listeners) {
            listener.onEvent(this, event);
        }
    }

    public static final class Builder<T> {
        private class_2561 name;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, ControllerBuilder<T>> controller;
        private final List<OptionEventListener<T>> listeners = new ArrayList<>();

        public Builder<T> name(class_2561 name) {
            this.name = name;
            return this;
        }

        /**
         * This stub ignores the description, while YetAnotherConfigLib shows it with the option.
         */
        public Builder<T> description(OptionDescription description) {
            return this;
        }

        /**
         * This stub drops the default value, while YetAnotherConfigLib keeps it so the option can
         * be reset to it.
         */
        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Builder<T> addListener(OptionEventListener<T> listener) {
            listeners.add(listener);
            return this;
        }

        public Option<T> build() {
            return new Option<>(this);
        }
    }
}
