// Stand-in for YetAnotherConfigLib v3's integer slider.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class IntegerSliderControllerBuilder extends SliderControllerBuilder<Integer, IntegerSliderControllerBuilder> {
    private IntegerSliderControllerBuilder(Option<Integer> option) {
        super(option, v -> (int) Math.round(v));
    }

    public static IntegerSliderControllerBuilder create(Option<Integer> option) {
        return new IntegerSliderControllerBuilder(option);
    }
}
