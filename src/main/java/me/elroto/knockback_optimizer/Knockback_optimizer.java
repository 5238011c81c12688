/*
 * Hooks the mod into the client lifecycle. Configuration is loaded once at client start, and then
 * at the end of every client tick CrystalPositionTracker.tickWorld runs with the client's
 * field_1687 value, followed by RenderKnockbackManager.tick, in that order.
 */
package me.elroto.knockback_optimizer;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;
import me.elroto.knockback_optimizer.core.CrystalPositionTracker;
import me.elroto.knockback_optimizer.core.RenderKnockbackManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;

public class Knockback_optimizer implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        KnockbackOptimizerConfig.init();
        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
    }

    private void tick(class_310 client) {
        if (client == null) return;
        CrystalPositionTracker.tickWorld(client.field_1687);
        RenderKnockbackManager.tick(client);
    }
}
