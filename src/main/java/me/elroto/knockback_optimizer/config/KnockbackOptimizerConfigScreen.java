/*
 * Builds the YACL settings screen: a single category with two checkboxes, Enabled and "React to
 * CSC and AO". Both are bound to fields of the config instance fetched once when the screen is
 * built. On save, the handler first writes the file and then RenderKnockbackManager.onConfigReload
 * is called. No other field has a control on this screen.
 */
package me.elroto.knockback_optimizer.config;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import me.elroto.knockback_optimizer.core.RenderKnockbackManager;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class KnockbackOptimizerConfigScreen {

    private KnockbackOptimizerConfigScreen() {
    }

    public static class_437 create(class_437 parent) {
        // The binding lambdas capture cfg, so their getters and setters act on the instance that
        // get() returned when this screen was built.
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();

        // In each binding, the first argument (true) is the default that YACL restores when the
        // option is reset.
        return YetAnotherConfigLib.createBuilder()
                .title(class_2561.method_43470("Knockback Optimizer"))
                .save(() -> {
                    KnockbackOptimizerConfig.HANDLER.save();
                    RenderKnockbackManager.onConfigReload();
                })
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("Settings"))
                        .option(Option.<Boolean>createBuilder()
                                .name(class_2561.method_43470("Enabled"))
                                .description(OptionDescription.of(class_2561.method_43470("Toggle Knockback Optimizer off and on.")))
                                .binding(true, () -> cfg.enabled, v -> cfg.enabled = v)
                                .controller(TickBoxControllerBuilder::create)
                                .build())
                        .option(Option.<Boolean>createBuilder()
                                .name(class_2561.method_43470("React to CSC and AO"))
                                .description(OptionDescription.of(class_2561.method_43470("Allow knockback react to client side crystals and Anchor Optimizer")))
                                .binding(true, () -> cfg.enableExternalHooks, v -> cfg.enableExternalHooks = v)
                                .controller(TickBoxControllerBuilder::create)
                                .build())
                        .build())
                .build()
                .generateScreen(parent);
    }
}
