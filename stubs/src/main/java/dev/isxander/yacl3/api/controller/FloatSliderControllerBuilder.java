// Stand-in for YetAnotherConfigLib v3's float slider.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class FloatSliderControllerBuilder extends SliderControllerBuilder<Float, FloatSliderControllerBuilder> {
    private FloatSliderControllerBuilder(Option<Float> option) {
        super(option, v -> (float) v);
    }

    public static FloatSliderControllerBuilder create(Option<Float> option) {
        return new FloatSliderControllerBuilder(option);
    }
}
