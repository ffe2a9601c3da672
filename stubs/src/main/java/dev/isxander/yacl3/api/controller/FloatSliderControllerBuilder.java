// Stand-in for YetAnotherConfigLib v3's float slider.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

public final class FloatSliderControllerBuilder implements ControllerBuilder<Float> {
    private final Option<Float> option;
    private float min;
    private float max;
    private float step = 1;

    private FloatSliderControllerBuilder(Option<Float> option) {
        this.option = option;
    }

    public static FloatSliderControllerBuilder create(Option<Float> option) {
        return new FloatSliderControllerBuilder(option);
    }

    public FloatSliderControllerBuilder range(Float min, Float max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public FloatSliderControllerBuilder step(Float step) {
        this.step = step;
        return this;
    }

    @Override
    public Controller<Float> build() {
        return new SliderController<>(option, min, max, step, v -> (float) v);
    }
}
