/*
 * Filters client-world explosion events and passes the surviving ones to `ExplosionPredictor`. An
 * event is kept only if both config switches are on, its power lies inside the configured window
 * and `RenderKnockbackManager` accepts it.
 */
package me.elroto.knockback_optimizer.core;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;

import net.minecraft.class_243;
import net.minecraft.class_638;

/**
 * Feeds client-world explosions into the explosion predictor.
 */
public final class ClientWorldExplosionHook {
    private ClientWorldExplosionHook() {}

    public static void process(class_638 world, double x, double y, double z, float power) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        if (!cfg.enabled) return;
        if (!cfg.predictServerExplosions) return;
        // Both bounds are inclusive: a power equal to the min or the max is still processed.
        if (power < cfg.serverExplosionMinPower || power > cfg.serverExplosionMaxPower) return;
        // A false answer here drops the event before any prediction work is done.
        if (!RenderKnockbackManager.shouldProcessCreateExplosion(x, y, z, power)) return;

        class_243 center = new class_243(x, y, z);
        ExplosionPredictor.predictExplosion(world, center, power, cfg.allowAffectSelf);
    }
}
