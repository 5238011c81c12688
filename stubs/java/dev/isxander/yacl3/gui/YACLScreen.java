/*
 * finishOrSave saves even with nothing changed and never closes the screen, unlike YACL's, which
 * closes when unchanged.
 */
package dev.isxander.yacl3.gui;

import java.util.ArrayList;
import java.util.List;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

import net.minecraft.class_437;

/** Stand-in for YACL's generated screen; not YACL's code. It draws nothing. */
public class YACLScreen extends class_437 {
    public final YetAnotherConfigLib config;
    public final class_437 parent;

    public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
        super(config.title());
        this.config = config;
        this.parent = parent;
    }

    public List<Option<?>> options() {
        List<Option<?>> all = new ArrayList<>();
        for (ConfigCategory category : config.categories()) all.addAll(category.options());
        return all;
    }

    /** The save button: the changed options are applied through their bindings, then the save action runs. */
    public void finishOrSave() {
        for (Option<?> option : options()) {
            if (option.changed()) option.applyValue();
        }
        config.saveFunction().run();
    }
}
