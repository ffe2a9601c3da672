// Stand-in for YetAnotherConfigLib v3's option group.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public interface OptionGroup {
    static Builder createBuilder() {
        return new Builder();
    }

    class_2561 name();

    List<Option<?>> options();

    /** Writes every pending value through its binding. */
    default void applyValues() {
        options().forEach(Option::applyValue);
    }

    record Simple(class_2561 name, List<Option<?>> options) implements OptionGroup {
    }

    final class Builder {
        private class_2561 name;
        private final List<Option<?>> options = new ArrayList<>();

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        /**
         * This stub ignores the description, while YetAnotherConfigLib shows it for the group.
         */
        public Builder description(OptionDescription description) {
            return this;
        }

        public Builder option(Option<?> option) {
            options.add(option);
            return this;
        }

        public OptionGroup build() {
            return new Simple(name, options);
        }
    }
}
