package dev.isxander.yacl3.api.controller;

/** Stand-in for YACL's ControllerBuilder, the widget that edits an option; not YACL's code. */
public interface ControllerBuilder<T> {
}
