// Stand-in for YetAnotherConfigLib v3's sliders: a typed number is kept inside the range and snapped to the step.
package dev.isxander.yacl3.api.controller;

import java.util.function.DoubleFunction;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

record SliderController<T extends Number>(Option<T> option, double min, double max, double step,
                                         DoubleFunction<T> convert) implements Controller<T> {
    @Override
    public String formatText() {
        return String.valueOf(option.pendingValue());
    }

    @Override
    public boolean setFromText(String text) {
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return false;
        }
        if (Double.isNaN(value)) {
            return false;
        }
        value = Math.clamp(value, min, max);
        value = min + Math.round((value - min) / step) * step;
        option.requestSet(convert.apply(Math.min(max, Math.round(value * 1e6) / 1e6)));
        return true;
    }
}
