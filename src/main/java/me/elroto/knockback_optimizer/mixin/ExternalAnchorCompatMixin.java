/*
 * Uses @Pseudo to target a class from another mod that may be absent. At the start of its static
 * recordAnchorExplosion, it forwards the block position to
 * KnockbackOptimizerClient.externalRecordAnchorExplosion. The callback is not cancelled, so the
 * external method still runs afterwards.
 */
package me.elroto.knockback_optimizer.mixin;

import me.elroto.knockback_optimizer.client.KnockbackOptimizerClient;

import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "me/elroto/client_side_anchors/compat/CrystalAnchorCounterCompat")
public abstract class ExternalAnchorCompatMixin {
    @Inject(method = "recordAnchorExplosion", at = @At("HEAD"))
    private static void knockback_optimizer$hookAnchor(class_2338 pos, CallbackInfo ci) {
        KnockbackOptimizerClient.externalRecordAnchorExplosion(pos);
    }
}
