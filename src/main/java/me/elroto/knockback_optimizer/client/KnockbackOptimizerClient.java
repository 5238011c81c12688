/*
 * Static hooks that other client code calls to report an anchor explosion or a crystal break. Each
 * hook checks the master switch, the external-hook switch and the switch for its explosion type,
 * and it needs a non-null world. It then records the explosion with RenderKnockbackManager. Only
 * when that call returns true does it run ExplosionPredictor.predictExplosion, with the same
 * center and clamped power plus the allowAffectSelf flag. A crystal's position comes from the live
 * entity, and from CrystalPositionTracker when the entity can't be found.
 */
package me.elroto.knockback_optimizer.client;

import java.util.UUID;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;
import me.elroto.knockback_optimizer.core.CrystalPositionTracker;
import me.elroto.knockback_optimizer.core.ExplosionPredictor;
import me.elroto.knockback_optimizer.core.RenderKnockbackManager;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;

public final class KnockbackOptimizerClient {

    private KnockbackOptimizerClient() {
    }

    /**
     * External hook: records and predicts an anchor explosion centered on the given block.
     */
    public static void externalRecordAnchorExplosion(class_2338 pos) {
        if (pos == null) return;

        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        if (!cfg.enabled) return;
        if (!cfg.enableExternalHooks) return;
        if (!cfg.predictAnchors) return;

        class_310 client = class_310.method_1551();
        class_638 world = client.field_1687;
        if (world == null) return;

        // The block position is turned into the explosion center. The power is clamped to 0–20, so
        // the default anchor power of 5.0 passes through unchanged.
        class_243 center = class_243.method_24953(pos);
        float power = cfg.clampedPower(cfg.powerAnchor);
        // When the manager does not accept the record, no prediction runs and the method returns
        // early.
        if (!RenderKnockbackManager.recordPredictedExplosion(center.field_1352, center.field_1351, center.field_1350, power)) return;

        ExplosionPredictor.predictExplosion(world, center, power, cfg.allowAffectSelf);
    }

    /**
     * External hook: records and predicts a crystal explosion for the given entity,
     * falling back to its last tracked position when the entity is gone.
     */
    public static void externalRecordCrystalBreak(int entityId, UUID uuid) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        if (!cfg.enabled) return;
        if (!cfg.enableExternalHooks) return;
        if (!cfg.predictCrystals) return;

        class_310 client = class_310.method_1551();
        class_638 world = client.field_1687;
        if (world == null) return;

        class_243 pos = null;

        // The entity is looked up in the current world by its numeric id. A null result leads to
        // the tracker fallback below.
        class_1297 e = world.method_8469(entityId);
        if (e != null) {
            pos = e.method_43390();
        }

        if (pos == null) {
            pos = CrystalPositionTracker.get(entityId);
        }

        // If neither the world nor the tracker knows this id, the hook records nothing.
        if (pos == null) return;

        // Default crystal power 6.0 lies inside the 0–20 clamp and is used as is. A configured 25
        // would become 20.
        float power = cfg.clampedPower(cfg.powerCrystal);
        if (!RenderKnockbackManager.recordPredictedExplosion(pos.field_1352, pos.field_1351, pos.field_1350, power)) return;

        ExplosionPredictor.predictExplosion(world, pos, power, cfg.allowAffectSelf);
    }
}
