/*
 * Hooks the start of class_638.method_8454 and hands the world, the explosion coordinates and the
 * power to ClientWorldExplosionHook.process. Every other parameter is declared only to match the
 * target signature and is ignored. With remap = false the names stay as written, and listing both
 * the bare name and the full descriptor lets either form match.
 */
package me.elroto.knockback_optimizer.mixin;

import me.elroto.knockback_optimizer.core.ClientWorldExplosionHook;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2394;
import net.minecraft.class_3414;
import net.minecraft.class_5362;
import net.minecraft.class_6012;
import net.minecraft.class_638;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_638.class)
public abstract class ClientWorldCreateExplosionPoolMixin {
    @Inject(
        method = {
            "method_8454",
            "method_8454(Lnet/minecraft/class_1297;Lnet/minecraft/class_1282;Lnet/minecraft/class_5362;DDDFZLnet/minecraft/class_1937$class_7867;Lnet/minecraft/class_2394;Lnet/minecraft/class_2394;Lnet/minecraft/class_6012;Lnet/minecraft/class_6880;)V"
        },
        at = @At("HEAD"),
        remap = false
    )
    private void knockback_optimizer$createExplosion(class_1297 entity,
                                                     class_1282 damageSource,
                                                     class_5362 behavior,
                                                     double x,
                                                     double y,
                                                     double z,
                                                     float power,
                                                     boolean createFire,
                                                     class_1937.class_7867 explosionSourceType,
                                                     class_2394 smallParticle,
                                                     class_2394 largeParticle,
                                                     class_6012 blockParticles,
                                                     class_6880<class_3414> soundEvent,
                                                     CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not declared as a
        // class_638. At run time, this is the world instance the hook is applied to.
        ClientWorldExplosionHook.process((class_638) (Object) this, x, y, z, power);
    }
}
