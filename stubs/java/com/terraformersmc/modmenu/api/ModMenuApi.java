package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entrypoint type; not Mod Menu's code. */
public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
