/*
 * Uses @Pseudo to target a class from another mod that may be absent. At the start of its static
 * recordCrystalBreak, it forwards the entity id and UUID to
 * KnockbackOptimizerClient.externalRecordCrystalBreak. The callback is not cancelled, so the
 * external method still runs afterwards.
 */
package me.elroto.knockback_optimizer.mixin;

import java.util.UUID;

import me.elroto.knockback_optimizer.client.KnockbackOptimizerClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "me/clientsidecrystals/compat/CrystalAnchorCounterCompat")
public abstract class ExternalClientSideCrystalsCompatMixin {
    @Inject(method = "recordCrystalBreak", at = @At("HEAD"))
    private static void knockback_optimizer$hookCrystal(int entityId, UUID uuid, CallbackInfo ci) {
        KnockbackOptimizerClient.externalRecordCrystalBreak(entityId, uuid);
    }
}
