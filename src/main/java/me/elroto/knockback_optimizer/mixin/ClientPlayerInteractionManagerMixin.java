/*
 * At the head of method_2896, predicts the explosion of a clicked anchor on the client. This
 * happens only when the block is a class_4969 with charges, the world is not field_25180, and the
 * click would not just add glowstone. In that case it records the explosion in
 * RenderKnockbackManager and then runs ExplosionPredictor at the block centre with the clamped
 * anchor power. The enabled and predictAnchors flags and the optional sneaking check gate the
 * whole hook. The callback is never cancelled, so the original interaction still runs.
 */
package me.elroto.knockback_optimizer.mixin;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;
import me.elroto.knockback_optimizer.core.ExplosionPredictor;
import me.elroto.knockback_optimizer.core.RenderKnockbackManager;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4969;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_636.class)
public abstract class ClientPlayerInteractionManagerMixin {

    @Inject(method = "method_2896", at = @At("HEAD"))
    private void knockback_optimizer$interactBlock(class_746 player, class_1268 hand, class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        if (!cfg.enabled) return;
        if (!cfg.predictAnchors) return;
        class_310 client = class_310.method_1551();
        class_638 world = client.field_1687;
        if (world == null) return;

        // When this option is set, a click made while method_5715 is true produces no prediction.
        if (cfg.skipWhenSneakingForAnchors && player.method_5715()) return;

        class_2338 pos = hitResult.method_17777();
        class_2680 state = world.method_8320(pos);
        if (!(state.method_26204() instanceof class_4969)) return;
        // Anchors do not explode in the Nether
        if (world.method_27983() == class_1937.field_25180) return;

        // Zero charges means there is nothing to detonate. A full anchor (4 charges) is never
        // treated as a glowstone charge, so clicking it with glowstone is still predicted as an
        // explosion.
        int charges = state.method_11654(class_4969.field_23153);
        if (charges <= 0) return;

        // Using glowstone on a non-full anchor charges it instead of detonating; with glowstone in
        // the off hand, the main hand's use passes to the off hand, which charges it.
        class_1799 stack = player.method_5998(hand);
        boolean glowstoneCharge = charges < 4 && (stack.method_31574(class_1802.field_8801)
                || hand == class_1268.field_5808 && player.method_5998(class_1268.field_5810).method_31574(class_1802.field_8801));
        if (glowstoneCharge) return;

        // method_24953 gives the point used as the origin for both the recorded and the predicted
        // explosion. The power is passed through clampedPower before either call uses it.
        class_243 center = class_243.method_24953(pos);
        float power = cfg.clampedPower(cfg.powerAnchor);
        RenderKnockbackManager.recordPredictedExplosion(center.field_1352, center.field_1351, center.field_1350, power);
        ExplosionPredictor.predictExplosion(world, center, power, cfg.allowAffectSelf);
    }
}
