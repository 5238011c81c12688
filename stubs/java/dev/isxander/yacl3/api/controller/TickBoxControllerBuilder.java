package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

/** Stand-in for YACL's tick box controller of a boolean option; not YACL's code. */
public final class TickBoxControllerBuilder implements ControllerBuilder<Boolean> {
    private TickBoxControllerBuilder() {
    }

    public static TickBoxControllerBuilder create(Option<Boolean> option) {
        // The option is ignored in this stub, while YACL's builder keeps it.
        return new TickBoxControllerBuilder();
    }
}
