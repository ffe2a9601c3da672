// Stand-in for YetAnotherConfigLib v3's slider builder: the range and step of a number option.
package dev.isxander.yacl3.api.controller;

import java.util.function.DoubleFunction;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

public abstract class SliderControllerBuilder<T extends Number, B extends SliderControllerBuilder<T, B>> implements ControllerBuilder<T> {
    private final Option<T> option;
    private final DoubleFunction<T> convert;
    private double min;
    private double max;
    private double step = 1;

    SliderControllerBuilder(Option<T> option, DoubleFunction<T> convert) {
        this.option = option;
        this.convert = convert;
    }

    @SuppressWarnings("unchecked")
    public B range(T min, T max) {
        this.min = min.doubleValue();
        this.max = max.doubleValue();
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B step(T step) {
        this.step = step.doubleValue();
        return (B) this;
    }

    @Override
    public Controller<T> build() {
        return new SliderController<>(option, min, max, step, convert);
    }
}
