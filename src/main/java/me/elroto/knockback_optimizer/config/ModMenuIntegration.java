/*
 * Lets Mod Menu open the settings screen by handing it KnockbackOptimizerConfigScreen.create,
 * which receives the parent screen.
 */
package me.elroto.knockback_optimizer.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return KnockbackOptimizerConfigScreen::create;
    }
}
