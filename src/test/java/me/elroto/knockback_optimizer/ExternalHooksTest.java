/*
 * Drives the compat hooks of the crystal and anchor mods and checks the offset each predicts for a
 * nearby player one tick later. A crystal break predicts only when the crystal is live or was
 * tracked earlier. The anchor hook must respect three config flags and must not add to a
 * prediction that a local anchor use already made.
 */
package me.elroto.knockback_optimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Consumer;

import me.clientsidecrystals.compat.CrystalAnchorCounterCompat;
import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;

import net.minecraft.class_1511;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

/** Crystal tracking and the crystal mod's hook, and the anchor mod's hook. */
class ExternalHooksTest {
    private static class_1511 crystal(class_638 world, double x) {
        class_1511 crystal = new class_1511();
        crystal.method_30634(x, 64.0, 0.5);
        world.addEntity(crystal);
        return crystal;
    }

    /**
     * Records the break by the crystal's entity id and UUID, then ticks once, since the offset
     * appears only after a client tick.
     */
    private static void breakCrystal(class_1511 crystal) {
        CrystalAnchorCounterCompat.recordCrystalBreak(crystal.method_5628(), crystal.method_5667());
        TestClient.tick(1);
    }

    @Test
    void crystalBreakPredictsFromTheLiveCrystalElseItsLastTrackedPosition() {
        class_638 world = TestClient.world();
        class_1657 near = TestClient.player(0.5, 0.5);
        class_1511 east = crystal(world, -3.5);
        breakCrystal(east);
        assertTrue(TestClient.offset(near).field_1352 > 0.3);

        world = TestClient.world();
        near = TestClient.player(0.5, 0.5);
        class_1511 west = crystal(world, 4.5);
        // This tick lets tracking see the crystal at x 4.5. The move to 9.5 and the removal then
        // happen with no tick in between, so the break finds no live crystal.
        TestClient.tick(1);
        west.method_5814(9.5, 64.0, 0.5);
        world.removeEntity(west.method_5628());
        breakCrystal(west);
        // The last tracked position lies east of the player, so the push goes west.
        assertTrue(TestClient.offset(near).field_1352 < -0.3);
    }

    @Test
    void unknownOrForgottenCrystalsPredictNothing() {
        class_638 world = TestClient.world();
        class_1511 crystal = crystal(world, 3.5);
        TestClient.tick(1);
        world.removeEntity(crystal.method_5628());
        // A new world forgets the crystal tracked before. The first break below therefore meets a
        // forgotten crystal and the second one a crystal never added to any world, and neither may
        // move the player.
        TestClient.world();
        class_1657 near = TestClient.player(0.5, 0.5);
        breakCrystal(crystal);
        breakCrystal(new class_1511());
        assertEquals(0.0, TestClient.offset(near).method_1027());
    }

    private static class_243 anchorHook(Consumer<KnockbackOptimizerConfig> settings, boolean usedFirst) {
        TestClient.anchor(TestClient.world(), 4);
        class_1657 near = TestClient.player(3.5, 0.5);
        // Settings are applied after the TestClient.world() call above, which restores the
        // defaults.
        settings.accept(KnockbackOptimizerConfig.get());
        if (usedFirst) TestClient.useAnchor();
        // Named in full because its simple name clashes with the crystal mod's imported compat
        // class.
        me.elroto.client_side_anchors.compat.CrystalAnchorCounterCompat.recordAnchorExplosion(TestClient.ANCHOR);
        TestClient.tick(1);
        return TestClient.offset(near);
    }

    @Test
    void anchorHookPredictsOnceAndOnlyWhenAllowed() {
        class_243 hookOnly = anchorHook(cfg -> { }, false);
        assertTrue(hookOnly.field_1352 > 0.3);
        // Using the anchor locally before the hook fires must give the same x offset as the hook
        // alone, so one explosion is predicted once, not twice.
        assertEquals(hookOnly.field_1352, anchorHook(cfg -> { }, true).field_1352, 1e-9);
        assertEquals(0.0, anchorHook(cfg -> cfg.enableExternalHooks = false, false).method_1027());
        assertEquals(0.0, anchorHook(cfg -> cfg.predictAnchors = false, false).method_1027());
        assertEquals(0.0, anchorHook(cfg -> cfg.enabled = false, false).method_1027());
    }
}
