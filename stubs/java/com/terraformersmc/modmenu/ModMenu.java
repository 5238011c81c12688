package com.terraformersmc.modmenu;

import java.util.List;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;

/** Stand-in for Mod Menu, a host: it takes the mods' modmenu entrypoints and opens their screens; not Mod Menu's code. */
public final class ModMenu {
    private ModMenu() {
    }

    /** The config screen of a mod, as Mod Menu opens it from its list, or null. */
    public static class_437 getConfigScreen(String modId, class_437 parent) {
        List<ModMenuApi> apis = FabricLoader.getInstance().getEntrypointsByMod("modmenu", ModMenuApi.class).get(modId);
        if (apis == null) return null;
        for (ModMenuApi api : apis) {
            class_437 screen = api.getModConfigScreenFactory().create(parent);
            if (screen != null) return screen;
        }
        return null;
    }
}
