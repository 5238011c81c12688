/*
 * At the end of each method_5773 call on a class_1511, and only while the mod is enabled, passes
 * the entity's id (method_5628) and the value of method_43390 to CrystalPositionTracker.update.
 * Because the hook runs at TAIL, the tracker receives the value left after the entity's own tick
 * logic.
 */
package me.elroto.knockback_optimizer.mixin;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;
import me.elroto.knockback_optimizer.core.CrystalPositionTracker;

import net.minecraft.class_1511;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1511.class)
public abstract class EndCrystalEntityTickMixin {
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void knockback_optimizer$tick(CallbackInfo ci) {
        if (!KnockbackOptimizerConfig.get().enabled) return;
        class_1511 e = (class_1511) (Object) this;
        CrystalPositionTracker.update(e.method_5628(), e.method_43390());
    }
}
