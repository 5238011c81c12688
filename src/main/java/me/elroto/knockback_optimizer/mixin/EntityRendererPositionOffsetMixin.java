/*
 * Handles the render-state path in two steps. After method_62425 returns a state object for an
 * entity, that state is registered with RenderKnockbackManager together with the entity id and
 * tick progress. Later, when method_23169 is called with that state, the stored info is looked up
 * and the entity is fetched again from the client world by id. Its knockback offset is then added
 * to the returned vector. Both hooks use require = 0, and the state is typed as Object, so loading
 * continues if a target is missing.
 */
package me.elroto.knockback_optimizer.mixin;

import me.elroto.knockback_optimizer.core.RenderKnockbackManager;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_897.class)
public abstract class EntityRendererPositionOffsetMixin {
    @Inject(method = "method_62425", at = @At("RETURN"), require = 0)
    private void knockback_optimizer$state(class_1297 entity, float tickProgress, CallbackInfoReturnable<Object> cir) {
        Object state = cir.getReturnValue();
        if (state == null || entity == null) return;
        RenderKnockbackManager.onRenderStateUpdated(state, entity.method_5628(), tickProgress);
    }

    @Inject(method = "method_23169", at = @At("RETURN"), cancellable = true, require = 0)
    private void knockback_optimizer$stateOffset(@Coerce Object state, CallbackInfoReturnable<class_243> cir) {
        RenderKnockbackManager.RenderStateInfo info = RenderKnockbackManager.getRenderStateInfo(state);
        // A null result means this state was never registered by the hook above, so the offset is
        // left alone.
        if (info == null) return;
        applyOffset(info.entityId, info.tickProgress, cir);
    }

    private static void applyOffset(int entityId, float tickProgress, CallbackInfoReturnable<class_243> cir) {
        class_310 client = class_310.method_1551();
        // With no world loaded, or an id no longer present in the world, the original offset is
        // returned unchanged.
        if (client.field_1687 == null) return;
        class_1297 entity = client.field_1687.method_8469(entityId);
        if (entity == null) return;
        class_243 add = RenderKnockbackManager.getRenderOffset(entity, tickProgress);
        if (!(add.method_1027() > 1.0E-12D)) return;
        class_243 base = cir.getReturnValue();
        cir.setReturnValue(base.method_1019(add));
    }
}
