/*
 * Computes the multipliers and resistances that scale predicted knockback for players, reading
 * `KnockbackOptimizerConfig.get()` on every call and keeping no state of its own.
 * `getExplosionKnockbackMultiplier` combines a count of armor pieces carrying the enchantment in
 * `blastProt` with the factor from `getShieldMultiplier`. `getKnockbackResistance` prefers an
 * attribute value and otherwise sums equipment modifiers through `addSlotKbRes`. Every enchantment
 * lookup ends in `getItemEnchantmentLevel`, which yields 0 for a null or empty stack or a missing
 * component. Results are clamped into [0, 1], except the feather-falling multiplier, whose lower
 * bound is a configured minimum.
 */
package me.elroto.knockback_optimizer.core;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

/**
 * Utilities for knockback multipliers from enchantments, attributes and shields.
 */
public final class BlastProtectionUtil {
    private BlastProtectionUtil() {}

    /**
     * Returns 1.0 for any entity that is not a `class_1657`. For a `class_1657` it starts from
     * 1.0, subtracts `perPiece` once per enchanted armor piece, then multiplies in the shield
     * factor. Example: `perPiece` 0.15 with 3 pieces gives 1 - 0.45 = 0.55, and a shield factor of
     * 0.5 lowers that to 0.275.
     */
    public static double getExplosionKnockbackMultiplier(class_1309 entity, class_1937 world, class_243 explosionPos) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        if (entity instanceof class_1657 player) {
            double mult = 1.0;
            if (cfg.useBlastProtection) {
                class_6880.class_6883<class_1887> blastProt = world.method_30349()
                    .method_30530(class_7924.field_41265).method_46747(class_1893.field_9107);

                int pieces = getArmorPiecesWithEnchantment(player, blastProt);
                // The per-piece value is capped at 0.95, but four pieces can still push `mult`
                // below zero (4 × 0.95 = 3.8), so the next clamp is still needed.
                double perPiece = class_3532.method_15350(cfg.blastProtectionPerPiece, 0.0, 0.95);
                mult = 1.0 - (perPiece * pieces);
                mult = class_3532.method_15350(mult, 0.0, 1.0);
            }

            // The shield factor is applied only when a source position exists; the two-argument
            // overload passes null, which skips it.
            if (explosionPos != null && cfg.useShieldBlocking) {
                mult *= getShieldMultiplier(player, explosionPos);
            }
            return class_3532.method_15350(mult, 0.0, 1.0);
        } else {
            return 1.0;
        }
    }

    /** Same as above without a source position, so no shield check is applied. */
    public static double getExplosionKnockbackMultiplier(class_1309 entity, class_1937 world) {
        return getExplosionKnockbackMultiplier(entity, world, null);
    }

    /**
     * Returns the Knockback enchantment level on a weapon.
     */
    public static int getWeaponKnockbackLevel(class_1799 weapon, class_1937 world) {
        // A null or empty weapon has level 0. `Math.max` keeps a negative level from the component
        // out of the result.
        if (weapon == null || weapon.method_7960()) return 0;
        class_6880.class_6883<class_1887> knockback = world.method_30349()
            .method_30530(class_7924.field_41265).method_46747(class_1893.field_9121);
        class_9304 ench = weapon.method_58694(class_9334.field_49633);
        if (ench == null) return 0;
        return Math.max(0, ench.method_57536(knockback));
    }

    /**
     * Returns the player's explosion knockback resistance attribute value, clamped to [0, 1].
     */
    public static double getExplosionKnockbackResistance(class_1657 player) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        if (!cfg.useKnockbackResistance) return 0.0;
        if (player == null) return 0.0;
        // Any `Throwable` thrown while reading the attribute becomes 0.0, so callers can subtract
        // the result from 1 without further checks.
        try {
            return class_3532.method_15350(player.method_45325(class_5134.field_51580), 0.0, 1.0);
        } catch (Throwable ignored) {
            return 0.0;
        }
    }

    /**
     * Computes total knockback resistance, falling back to the armor's attribute modifiers
     * when the attribute value is not positive.
     */
    public static double getKnockbackResistance(class_1657 player) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        if (!cfg.useKnockbackResistance) return 0.0;
        if (player == null) return 0.0;

        // Prefer the direct attribute value when it is positive
        double v;
        try { v = player.method_45325(class_5134.field_23718); } catch (Throwable ignored) { v = 0.0; }
        // A positive attribute value wins outright, and gear is not summed even if it would add up
        // to more.
        if (v > 0.0) return class_3532.method_15350(v, 0.0, 1.0);

        // Fallback: sum gear contributions manually
        final double[] sum = new double[1];
        // The one-element array lets the lambda in `addSlotKbRes` add to a shared total, because a
        // lambda cannot reassign a captured local. These four calls cover the same four slots used
        // by the enchantment helpers.
        addSlotKbRes(player, class_1304.field_6169, sum);
        addSlotKbRes(player, class_1304.field_6174, sum);
        addSlotKbRes(player, class_1304.field_6172, sum);
        addSlotKbRes(player, class_1304.field_6166, sum);
        // Example: two pieces contributing 0.1 each give 0.2, and any total above 1 is clamped to
        // 1.
        return class_3532.method_15350(sum[0], 0.0, 1.0);
    }

    /**
     * Visits the stack's attribute modifiers for `slot` through a callback. It adds the raw value
     * of every modifier whose attribute is the same instance (`==`) as `field_23718`, ignoring the
     * modifier's operation. A throw inside the loop keeps whatever was already added and drops the
     * rest of that slot.
     */
    private static void addSlotKbRes(class_1657 player, class_1304 slot, double[] sum) {
        class_1799 s = player.method_6118(slot);
        if (s == null || s.method_7960()) return;
        try {
            s.method_57354(slot, (attr, mod) -> {
                if (attr == class_5134.field_23718) {
                    double val;
                    try { val = mod.comp_2449(); } catch (Throwable t) { val = 0.0; }
                    sum[0] += val;
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns 1.0 unless the config switch is on, `method_6039` is true for the defender and the
     * stack from `method_62821` is `field_8255`. Otherwise it projects the direction to the source
     * onto the horizontal plane and compares it with the facing vector (-sin yaw, cos yaw). A
     * positive dot product means the source lies within 90° either side of where the defender
     * faces. Example: yaw 0 gives facing (0, 1), so a source 5 blocks toward +z gives dot 1 and
     * returns the configured shield multiplier.
     */
    public static double getShieldMultiplier(class_1657 defender, class_243 attackerOrSourcePos) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        if (!cfg.useShieldBlocking) return 1.0;
        if (defender == null || !defender.method_6039()) return 1.0;
        class_1799 blocking = defender.method_62821();
        if (blocking == null || blocking.method_7960() || !blocking.method_31574(class_1802.field_8255)) return 1.0;

        // If the source is in front of the defender (horizontally), reduce
        class_243 p = defender.method_43390();
        class_243 to = attackerOrSourcePos.method_1020(p);
        double dx = to.field_1352, dz = to.field_1350;
        double len = Math.sqrt(dx*dx + dz*dz);
        // A source almost straight above or below has no horizontal direction. It returns 1.0
        // here, which also avoids dividing by a near-zero length.
        if (len < 1e-6) return 1.0;
        dx /= len; dz /= len;
        float yawRad = (float) Math.toRadians(defender.method_36454());
        double fx = -class_3532.method_15374(yawRad);
        double fz = class_3532.method_15362(yawRad);
        double dot = fx*dx + fz*dz;
        if (dot > 0.0) {
            return class_3532.method_15350(cfg.shieldBlockingMultiplier, 0.0, 1.0);
        }
        return 1.0;
    }

    /**
     * Sums the enchantment's levels across the four slots, subtracts `per` for each level, and
     * clamps the result into [`min`, 1]. Example: `per` 0.1 with total level 4 gives 0.6, and a
     * `min` of 0.7 raises that to 0.7.
     */
    public static double getFeatherFallingVerticalMultiplier(class_1657 player, class_1937 world) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        if (!cfg.useFeatherFalling) return 1.0;
        if (player == null) return 1.0;
        class_6880.class_6883<class_1887> feather = world.method_30349()
            .method_30530(class_7924.field_41265).method_46747(class_1893.field_9129);
        int sumLevels = getArmorEnchantmentSum(player, feather);
        double per = class_3532.method_15350(cfg.featherFallingPerLevel, 0.0, 0.5);
        double mult = 1.0 - (per * sumLevels);
        double min = class_3532.method_15350(cfg.featherFallingMinMultiplier, 0.0, 1.0);
        return class_3532.method_15350(mult, min, 1.0);
    }

    /**
     * Counts pieces with level above 0, so the result is 0 to 4 and the levels themselves do not
     * matter.
     */
    private static int getArmorPiecesWithEnchantment(class_1657 player, class_6880.class_6883<class_1887> ench) {
        int pieces = 0;
        if (getItemEnchantmentLevel(player.method_6118(class_1304.field_6169), ench) > 0) pieces++;
        if (getItemEnchantmentLevel(player.method_6118(class_1304.field_6174), ench) > 0) pieces++;
        if (getItemEnchantmentLevel(player.method_6118(class_1304.field_6172), ench) > 0) pieces++;
        if (getItemEnchantmentLevel(player.method_6118(class_1304.field_6166), ench) > 0) pieces++;
        return pieces;
    }

    /**
     * Unlike the piece count, this adds the actual levels, so one level-4 piece counts the same as
     * four level-1 pieces.
     */
    private static int getArmorEnchantmentSum(class_1657 player, class_6880.class_6883<class_1887> ench) {
        int sum = 0;
        sum += getItemEnchantmentLevel(player.method_6118(class_1304.field_6169), ench);
        sum += getItemEnchantmentLevel(player.method_6118(class_1304.field_6174), ench);
        sum += getItemEnchantmentLevel(player.method_6118(class_1304.field_6172), ench);
        sum += getItemEnchantmentLevel(player.method_6118(class_1304.field_6166), ench);
        return sum;
    }

    private static int getItemEnchantmentLevel(class_1799 stack, class_6880.class_6883<class_1887> ench) {
        if (stack == null || stack.method_7960()) return 0;
        class_9304 c = stack.method_58694(class_9334.field_49633);
        if (c == null) return 0;
        return Math.max(0, c.method_57536(ench));
    }
}
