// Stand-in for YetAnotherConfigLib v3's colour controller: takes #RRGGBB (#AARRGGBB when alpha is allowed).
package dev.isxander.yacl3.api.controller;

import java.awt.Color;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

public final class ColorControllerBuilder implements ControllerBuilder<Color> {
    private final Option<Color> option;
    private boolean allowAlpha;

    private ColorControllerBuilder(Option<Color> option) {
        this.option = option;
    }

    public static ColorControllerBuilder create(Option<Color> option) {
        return new ColorControllerBuilder(option);
    }

    public ColorControllerBuilder allowAlpha(boolean allowAlpha) {
        this.allowAlpha = allowAlpha;
        return this;
    }

    @Override
    public Controller<Color> build() {
        return new Controller<>() {
            @Override
            public Option<Color> option() {
                return option;
            }

            @Override
            public String formatText() {
                Color color = option.pendingValue();
                return allowAlpha ? "#%08X".formatted(color.getRGB()) : "#%06X".formatted(color.getRGB() & 0xFFFFFF);
            }

            @Override
            public boolean setFromText(String text) {
                int digits = allowAlpha ? 8 : 6;
                if (!text.matches("#[0-9A-Fa-f]{" + digits + "}")) {
                    return false;
                }
                option.requestSet(new Color((int) Long.parseLong(text.substring(1), 16), allowAlpha));
                return true;
            }
        };
    }
}
