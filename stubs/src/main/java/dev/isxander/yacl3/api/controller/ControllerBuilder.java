// Stand-in for YetAnotherConfigLib v3's controller builder.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;

@FunctionalInterface
public interface ControllerBuilder<T> {
    Controller<T> build();
}
