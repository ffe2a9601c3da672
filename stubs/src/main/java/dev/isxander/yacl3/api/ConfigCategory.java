// Stand-in for YetAnotherConfigLib v3's category: options outside a group sit in a nameless first group.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public record ConfigCategory(class_2561 name, List<OptionGroup> groups) {
    public static Builder createBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private class_2561 name;
        private final OptionGroup.Builder root = OptionGroup.createBuilder();
        private final List<OptionGroup> groups = new ArrayList<>();

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        /**
         * This stub drops the tooltip text, while YetAnotherConfigLib keeps it for the category
         * tab.
         */
        public Builder tooltip(class_2561... tooltip) {
            return this;
        }

        public Builder option(Option<?> option) {
            root.option(option);
            return this;
        }

        public Builder group(OptionGroup group) {
            groups.add(group);
            return this;
        }

        public ConfigCategory build() {
            List<OptionGroup> all = new ArrayList<>();
            all.add(root.build());
            all.addAll(groups);
            return new ConfigCategory(name, all);
        }
    }
}
