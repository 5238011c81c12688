/*
 * Adds RenderKnockbackManager's render offset to the vector returned by the class_897 offset
 * method that takes an entity and a tick progress. Both spellings of the target are listed with
 * remap = false, so whichever one exists is matched as written. A null entity or a negligible
 * offset leaves the return value untouched.
 */
package me.elroto.knockback_optimizer.mixin;

import me.elroto.knockback_optimizer.core.RenderKnockbackManager;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_897.class)
public abstract class EntityRendererLegacyPositionOffsetMixin {
    @Inject(
        method = {
            "getPositionOffset(Lnet/minecraft/entity/Entity;F)Lnet/minecraft/util/math/Vec3d;",
            "method_23169(Lnet/minecraft/class_1297;F)Lnet/minecraft/class_243;"
        },
        at = @At("RETURN"),
        cancellable = true,
        remap = false
    )
    private void knockback_optimizer$legacyOffset(class_1297 entity, float tickProgress, CallbackInfoReturnable<class_243> cir) {
        if (entity == null) return;
        class_243 add = RenderKnockbackManager.getRenderOffset(entity, tickProgress);
        // Skips when method_1027 of the offset is not above 1.0E-12. Because the comparison is
        // negated, a NaN result is skipped too, and the original value is kept.
        if (!(add.method_1027() > 1.0E-12D)) return;
        class_243 base = cir.getReturnValue();
        cir.setReturnValue(base.method_1019(add));
    }
}
