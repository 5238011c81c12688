/*
 * Checks BlastProtectionUtil's multipliers on a test player. It covers blast protection summed
 * over armour pieces, and an offhand item that reduces only sources on one side. It also covers
 * knockback resistance read from attributes or else from armour modifiers, feather-falling levels,
 * and weapon knockback levels. The tests write settings into CFG, the object
 * KnockbackOptimizerConfig.get() returns.
 */
package me.elroto.knockback_optimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;
import me.elroto.knockback_optimizer.core.BlastProtectionUtil;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_243;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

/** The knockback modifiers of armour, shields, attributes and weapons. */
class BlastProtectionUtilTest {
    /**
     * The four armour slots, in the order the tests iterate them.
     */
    private static final class_1304[] ARMOUR = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
    private static final KnockbackOptimizerConfig CFG = KnockbackOptimizerConfig.get();

    /**
     * Builds a stack with one enchantment at the given level, looked up in the world's enchantment
     * registry, so a world must exist first.
     */
    private static class_1799 enchanted(class_638 world, class_5321<class_1887> enchantment, int level) {
        class_1799 stack = new class_1799(new class_1792());
        stack.method_57379(class_9334.field_49633, new class_9304(Map.of(
                world.method_30349().method_30530(class_7924.field_41265).method_46747(enchantment), level)));
        return stack;
    }

    @Test
    void blastProtectionCountsPiecesAndShieldsFacingTheSourceReduceMore() {
        class_638 world = TestClient.world();
        class_1657 player = TestClient.player(0.5, 0.5);
        class_243 front = new class_243(0.5, 64.0, 5.0);
        // Each piece gets level slot.ordinal() − 2; the expected 0.55 equals 1 − 3 × 0.15.
        for (class_1304 slot : ARMOUR) player.method_5673(slot, enchanted(world, class_1893.field_9107, slot.ordinal() - 2));
        CFG.blastProtectionPerPiece = 0.15;
        assertEquals(0.55, BlastProtectionUtil.getExplosionKnockbackMultiplier(player, world, front), 1e-9);

        player.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8255));
        player.method_6019(class_1268.field_5810);
        // With that slot item and method_6019, a source in front at z 5 is multiplied by a further
        // 0.35, while one behind at z −5 keeps 0.55.
        assertEquals(0.55 * 0.35, BlastProtectionUtil.getExplosionKnockbackMultiplier(player, world, front), 1e-9);
        assertEquals(0.55, BlastProtectionUtil.getExplosionKnockbackMultiplier(player, world, new class_243(0.5, 64.0, -5.0)), 1e-9);
        // A source straight above gives no shield reduction.
        assertEquals(1.0, BlastProtectionUtil.getShieldMultiplier(player, new class_243(0.5, 70.0, 0.5)));
        // A plain class_1309 gets 1.0.
        assertEquals(1.0, BlastProtectionUtil.getExplosionKnockbackMultiplier(new class_1309(1, 1, 1), world, front));
        CFG.blastProtectionPerPiece = 0.6;
        // Three pieces at 0.6 would remove 1.8, but the multiplier stops at 0.0.
        assertEquals(0.0, BlastProtectionUtil.getExplosionKnockbackMultiplier(player, world));
    }

    @Test
    void knockbackResistanceFallsBackToTheArmourModifiers() {
        TestClient.world();
        class_1657 player = TestClient.player(0.5, 0.5);
        for (class_1304 slot : ARMOUR) {
            class_1799 piece = new class_1799(new class_1792());
            // The modifier for the slot the piece is worn in counts and the one for field_6173
            // does not, giving 4 × 0.1 = 0.4.
            piece.addModifier(slot, class_5134.field_23718, new class_1322(0.1));
            piece.addModifier(slot, class_5134.field_51580, new class_1322(0.5));
            piece.addModifier(class_1304.field_6173, class_5134.field_23718, new class_1322(0.5));
            player.method_5673(slot, piece);
        }
        assertEquals(0.4, BlastProtectionUtil.getKnockbackResistance(player), 1e-9);
        // Once the attribute has its own value, it replaces the armour sum.
        player.setAttributeValue(class_5134.field_23718, 0.25);
        assertEquals(0.25, BlastProtectionUtil.getKnockbackResistance(player));
        player.setAttributeValue(class_5134.field_51580, 3.0);
        // An explosion resistance of 3.0 is capped at 1.0.
        assertEquals(1.0, BlastProtectionUtil.getExplosionKnockbackResistance(player));
        CFG.useKnockbackResistance = false;
        // Turning useKnockbackResistance off zeroes both kinds.
        assertEquals(0.0, BlastProtectionUtil.getKnockbackResistance(player));
        assertEquals(0.0, BlastProtectionUtil.getExplosionKnockbackResistance(player));
    }

    @Test
    void featherFallingHasAFloorAndWeaponsGiveTheirKnockbackLevel() {
        class_638 world = TestClient.world();
        class_1657 player = TestClient.player(0.5, 0.5);
        player.method_5673(class_1304.field_6166, enchanted(world, class_1893.field_9129, 4));
        // In this test, one level-4 piece gives 0.8 and a second gives 0.6.
        assertEquals(0.8, BlastProtectionUtil.getFeatherFallingVerticalMultiplier(player, world), 1e-9);
        player.method_5673(class_1304.field_6172, enchanted(world, class_1893.field_9129, 4));
        assertEquals(0.6, BlastProtectionUtil.getFeatherFallingVerticalMultiplier(player, world), 1e-9);

        // Only the field_9121 enchantment counts as weapon knockback. Another enchantment, an
        // unenchanted stack and class_1799.field_8037 all give 0.
        assertEquals(2, BlastProtectionUtil.getWeaponKnockbackLevel(enchanted(world, class_1893.field_9121, 2), world));
        assertEquals(0, BlastProtectionUtil.getWeaponKnockbackLevel(enchanted(world, class_1893.field_9107, 2), world));
        assertEquals(0, BlastProtectionUtil.getWeaponKnockbackLevel(new class_1799(new class_1792()), world));
        assertEquals(0, BlastProtectionUtil.getWeaponKnockbackLevel(class_1799.field_8037, world));
    }
}
