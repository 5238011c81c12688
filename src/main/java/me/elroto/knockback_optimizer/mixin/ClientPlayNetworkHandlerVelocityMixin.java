/*
 * Injects into handler methods of class_634 so that RenderKnockbackManager learns of velocities
 * sent by the server and of entity positions the server asserts. The velocity hook runs at HEAD
 * and passes the entity id from method_11818 together with a velocity read by reflection. That
 * velocity may be null when no accessor works. The three position hooks run at TAIL. They find an
 * entity id on a packet of unknown type by reflection and report it through
 * onAuthoritativePosition. Every hook returns early when the config's enabled flag is off, and
 * require = 0 lets loading continue if a target method is absent.
 */
package me.elroto.knockback_optimizer.mixin;

import java.lang.reflect.Method;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;
import me.elroto.knockback_optimizer.core.RenderKnockbackManager;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2743;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerVelocityMixin {
    /**
     * These accessors are looked up once, from the class of the first packet read. A null field
     * means that lookup failed, and readVelocity falls back to the next option.
     */
    private static Method velocityMethod;
    private static Method velocityXMethod;
    private static Method velocityYMethod;
    private static Method velocityZMethod;
    /**
     * This flag is set before any lookup starts, so a failed lookup is never retried. Every later
     * packet then uses whatever was bound for the first packet class seen.
     */
    private static boolean velocityReflectionInitialized;

    /**
     * Runs at HEAD, before the handler's own body. A null result from readVelocity is passed to
     * onServerVelocity unchanged.
     */
    @Inject(method = "method_11132", at = @At("HEAD"), require = 0)
    private void knockback_optimizer$onVel(class_2743 packet, CallbackInfo ci) {
        if (!KnockbackOptimizerConfig.get().enabled) return;
        RenderKnockbackManager.onServerVelocity(packet.method_11818(), readVelocity(packet));
    }

    @Inject(method = "method_64553", at = @At("TAIL"), require = 0)
    private void knockback_optimizer$onPositionSync(@Coerce Object packet, CallbackInfo ci) {
        if (!KnockbackOptimizerConfig.get().enabled) return;
        // readIntMethod returns -1 when there is no usable id, so any negative id is skipped.
        int id = readIntMethod(packet, "id");
        if (id >= 0) RenderKnockbackManager.onAuthoritativePosition(id);
    }

    @Inject(method = "method_11086", at = @At("TAIL"), require = 0)
    private void knockback_optimizer$onPosition(@Coerce Object packet, CallbackInfo ci) {
        if (!KnockbackOptimizerConfig.get().enabled) return;
        // Tries the entityId() accessor first and falls back to id(), so packet types that name
        // the accessor either way are both covered.
        int id = readIntMethod(packet, "entityId");
        if (id < 0) id = readIntMethod(packet, "id");
        if (id >= 0) RenderKnockbackManager.onAuthoritativePosition(id);
    }

    @Inject(method = "method_11155", at = @At("TAIL"), require = 0)
    private void knockback_optimizer$onRelativeEntity(@Coerce Object packet, CallbackInfo ci) {
        if (!KnockbackOptimizerConfig.get().enabled) return;
        // Only packets whose isPositionChanged() returns true count. A missing method or a
        // non-boolean result reads as false and drops the packet.
        if (!readBooleanMethod(packet, "isPositionChanged")) return;
        class_310 client = class_310.method_1551();
        class_638 world = client.field_1687;
        if (world == null) return;
        // This packet exposes no id accessor, so the entity is resolved through its
        // getEntity(world) and the id is then read with method_5628.
        class_1297 entity = readEntity(packet, world);
        if (entity == null) return;
        RenderKnockbackManager.onAuthoritativePosition(entity.method_5628());
    }

    /**
     * Prefers a single getVelocity() that returns a class_243. If that method is absent or returns
     * another type, it builds the vector from the three getVelocityX/Y/Z numbers. Any reflective
     * or cast failure returns null instead of throwing into the packet handler.
     */
    private static class_243 readVelocity(class_2743 packet) {
        try {
            initVelocityReflection(packet.getClass());
            if (velocityMethod != null) {
                Object value = velocityMethod.invoke(packet);
                if (value instanceof class_243 vec) return vec;
            }
            if (velocityXMethod == null || velocityYMethod == null || velocityZMethod == null) return null;
            double x = ((Number) velocityXMethod.invoke(packet)).doubleValue();
            double y = ((Number) velocityYMethod.invoke(packet)).doubleValue();
            double z = ((Number) velocityZMethod.invoke(packet)).doubleValue();
            return new class_243(x, y, z);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static void initVelocityReflection(Class<?> packetClass) {
        if (velocityReflectionInitialized) return;
        velocityReflectionInitialized = true;
        try {
            velocityMethod = packetClass.getMethod("getVelocity");
        } catch (Throwable ignored) {
            velocityMethod = null;
        }
        // The three component accessors are all-or-nothing. If any lookup fails, all three are
        // cleared, so readVelocity never uses a partial set.
        try {
            velocityXMethod = packetClass.getMethod("getVelocityX");
            velocityYMethod = packetClass.getMethod("getVelocityY");
            velocityZMethod = packetClass.getMethod("getVelocityZ");
        } catch (Throwable ignored) {
            velocityXMethod = null;
            velocityYMethod = null;
            velocityZMethod = null;
        }
    }

    /**
     * Looks up a public no-argument method by name on every call and returns its value as an int.
     * A null target, a missing method, a thrown exception or a non-number result all give -1. For
     * example, a returned Long 7 gives 7.
     */
    private static int readIntMethod(Object target, String name) {
        if (target == null) return -1;
        try {
            Object value = target.getClass().getMethod(name).invoke(target);
            if (!(value instanceof Number number)) return -1;
            return number.intValue();
        } catch (Throwable ignored) {
            return -1;
        }
    }

    /**
     * Uses the same lookup as readIntMethod but is true only for a Boolean true result. Every
     * failure gives false.
     */
    private static boolean readBooleanMethod(Object target, String name) {
        if (target == null) return false;
        try {
            Object value = target.getClass().getMethod(name).invoke(target);
            return value instanceof Boolean bool && bool;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Calls getEntity(class_1937) on the target and returns the result only if it is a class_1297.
     * Any other value or failure gives null.
     */
    private static class_1297 readEntity(Object target, class_1937 world) {
        if (target == null || world == null) return null;
        try {
            Object value = target.getClass().getMethod("getEntity", class_1937.class).invoke(target, world);
            if (!(value instanceof class_1297 entity)) return null;
            return entity;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
