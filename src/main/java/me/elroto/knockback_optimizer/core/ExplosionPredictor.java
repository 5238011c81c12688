/*
 * For each live, non-spectator player near an explosion, estimates a delay and asks
 * `RenderKnockbackManager` for the player's future state. It then measures distance and exposure
 * against that predicted state, builds an impulse scaled by distance, exposure and resistance, and
 * hands the resulting velocity and a keep-alive span back to `RenderKnockbackManager`. When no
 * future state is returned, the player's current position, box and motion are used instead.
 */
package me.elroto.knockback_optimizer.core;

import java.util.List;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;

import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_638;

/**
 * Predicts explosion knockback for nearby players using local exposure sampling.
 */
public final class ExplosionPredictor {
    private ExplosionPredictor() {}

    public static void predictExplosion(class_638 world, class_243 pos, float power, boolean allowAffectSelf) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        if (!cfg.enabled) return;

        class_1657 localPlayer = class_310.method_1551().field_1724;
        // The self-hit is allowed if either the argument or the config flag permits it.
        boolean allowSelf = allowAffectSelf || cfg.allowAffectSelf;

        // Example: a clamped power of 4 times a multiplier of 2 gives radius 8. The search box
        // then extends 11 blocks from the center on every axis, so players just outside the radius
        // are still fetched and rejected by the distance check.
        float radius = cfg.clampedPower(power) * class_3532.method_15363(cfg.explosionRadiusMultiplier, 0.5f, 8.0f);
        class_238 box = new class_238(pos, pos).method_1014(radius + 3);

        List<class_1657> targets = world.method_8390(class_1657.class, box, e -> e != null && e.method_5805() && !e.method_7325());
        // In the skip condition `&&` binds tighter than `||`, so the self check or the
        // `method_68878`/`field_7479` check alone is enough to skip a player.
        for (class_1657 ent : targets) {
            // Skip self when disallowed, and creative players that are flying
            if (!allowSelf && localPlayer != null && ent.method_5628() == localPlayer.method_5628()
                    || ent.method_68878() && ent.method_31549().field_7479) continue;

            int delayTicks = RenderKnockbackManager.estimateActionDelayTicks(ent);
            RenderKnockbackManager.FutureMotion future = RenderKnockbackManager.predictFutureMotion(ent, world, delayTicks);
            class_243 entityPos = future == null ? ent.method_43390() : future.pos;
            class_243 eyePos = future == null ? ent.method_33571() : future.eyePos;
            class_243 baseVelocity = future == null ? RenderKnockbackManager.getBestMotion(ent) : future.velocity;
            class_238 predictedBox = future == null ? ent.method_5829() : future.box;
            // `onGround` is false whenever no future state was predicted.
            boolean onGround = future != null && future.onGround;

            // Example: a player 4 blocks from the center with radius 8 gives 0.5. Any value above
            // 1.0 is outside the radius and is skipped.
            double distNorm = Math.sqrt(entityPos.method_1025(pos)) / radius;
            if (distNorm > 1.0) continue;

            class_243 eyeDelta = eyePos.method_1020(pos);
            // A zero eye offset has no direction to normalize, so that player is skipped.
            if (eyeDelta.method_1027() <= 1.0e-12) continue;

            double exposure = cfg.useExposure ? ExposureSampler.sampleExposure(world, pos, ent, predictedBox) : 1.0;
            if (exposure <= 0.0) continue;

            double knockbackModifier = 1.0;
            double explosionResistance = BlastProtectionUtil.getExplosionKnockbackResistance(ent);
            double resistanceMultiplier = 1.0 - class_3532.method_15350(explosionResistance, 0.0, 1.0);

            // Example: `distNorm` 0.5, exposure 0.8 and resistance 0 give an impact of 0.5 × 0.8 =
            // 0.4.
            double impact = (1.0 - distNorm) * exposure * knockbackModifier * resistanceMultiplier;
            if (impact <= 0.0) continue;

            // The impulse points from the explosion to the eye with length `impact`, then is
            // scaled per axis. A negative config multiplier is treated as 0.
            class_243 impulse = eyeDelta.method_1029().method_1021(impact);
            impulse = new class_243(
                impulse.field_1352 * Math.max(0.0, cfg.explosionHorizontalMultiplier),
                impulse.field_1351 * Math.max(0.0, cfg.explosionVerticalMultiplier),
                impulse.field_1350 * Math.max(0.0, cfg.explosionHorizontalMultiplier)
            );
            impulse = clampImpulse(impulse, cfg);

            class_243 predictedVelocity = baseVelocity.method_1019(impulse);
            // Keeps the prediction alive for the estimated round trip plus the action delay plus 8
            // extra ticks.
            int keepAliveTicks = RenderKnockbackManager.estimateRoundTripTicks(ent) + delayTicks + 8;
            RenderKnockbackManager.applyPredictedVelocityAt(ent.method_5628(), entityPos, predictedVelocity, predictedBox, onGround, keepAliveTicks);
        }
    }

    /**
     * Clamps each axis on its own to ±c, with c in [0.25, 64], so the vector's direction can
     * change. Example: c 2 turns (3, -0.5, 1) into (2, -0.5, 1).
     */
    private static class_243 clampImpulse(class_243 v, KnockbackOptimizerConfig cfg) {
        double c = class_3532.method_15350(cfg.impulseClamp, 0.25, 64.0);
        double x = class_3532.method_15350(v.field_1352, -c, c);
        double y = class_3532.method_15350(v.field_1351, -c, c);
        double z = class_3532.method_15350(v.field_1350, -c, c);
        return new class_243(x, y, z);
    }
}
