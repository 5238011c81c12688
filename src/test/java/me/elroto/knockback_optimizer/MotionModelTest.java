/*
 * Pushes one remote player with a predicted velocity and follows the drawn offset tick by tick. It
 * checks the spring and damping return, the velocity, offset and substep clamps, blocking by
 * blocks and the floor, gravity, and how long a state lives. Each case starts from
 * TestClient.world(), which resets the config, so one case's settings don't leak into the next.
 */
package me.elroto.knockback_optimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;
import me.elroto.knockback_optimizer.core.RenderKnockbackManager;

import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

/** The offset's motion, one client tick at a time. */
class MotionModelTest {
    /**
     * Holding the instance once is valid because TestClient.world() copies the defaults into this
     * same object rather than replacing it.
     */
    private static final KnockbackOptimizerConfig CFG = KnockbackOptimizerConfig.get();

    /**
     * Places the player at x 3.5, predicts the velocity at its current position and box, and ticks
     * once. The returned player therefore already shows the first tick's motion.
     */
    private static class_1657 pushed(class_243 velocity, int keepAliveTicks) {
        class_1657 player = TestClient.player(3.5, 0.5);
        RenderKnockbackManager.applyPredictedVelocityAt(player.method_5628(), player.method_43390(), velocity,
                player.method_5829(), true, keepAliveTicks);
        TestClient.tick(1);
        return player;
    }

    @Test
    void springAndDampingBringTheOffsetBackToZero() {
        TestClient.world();
        CFG.stateTtlTicks = 240;
        class_1657 player = pushed(new class_243(1.0, 0.0, 0.0), 200);
        double peak = 0.0;
        for (int i = 0; i < 80; i++) {
            peak = Math.max(peak, TestClient.offset(player).field_1352);
            TestClient.tick(1);
        }
        // The peak passes the single tick's velocity of 1.0, so motion carries on past the first
        // tick before the spring pulls it back.
        assertTrue(peak > 1.2);
        assertTrue(TestClient.offset(player).method_1033() < 0.05);
    }

    @Test
    void velocityOffsetAndSubstepsAreClamped() {
        TestClient.world();
        CFG.velocityClampXZ = 1.0;
        CFG.velocityClampYPos = 0.2;
        assertEquals(new class_243(1.0, 0.2, 0.0).toString(), TestClient.offset(pushed(new class_243(4.0, 3.0, 0.0), 20)).toString());
        TestClient.world();
        CFG.maxOffset = 0.5;
        assertEquals(0.5, TestClient.offset(pushed(new class_243(3.0, 0.0, 0.0), 20)).method_1033(), 1e-9);
        TestClient.world();
        CFG.substepMax = 0.1;
        // At most 2 substeps of 0.1 each, so one tick moves the offset 2 × 0.1 = 0.2 of the 1.0
        // pushed.
        CFG.substepCap = 2;
        assertEquals(0.2, TestClient.offset(pushed(new class_243(1.0, 0.0, 0.0), 20)).field_1352, 1e-9);
    }

    @Test
    void solidBlocksStopTheBoxAndGravityPullsItDown() {
        class_638 world = TestClient.world();
        TestClient.block(world, 5, 64, 0, class_2246.field_10340.method_9564());
        TestClient.block(world, 5, 65, 0, class_2246.field_10340.method_9564());
        double stopped = TestClient.offset(pushed(new class_243(3.0, 0.0, 0.0), 20)).field_1352;
        assertTrue(stopped > 0.8 && stopped <= 1.2, "stopped at " + stopped);
        // There is no new world here, so the two stone blocks at x 5 still stand, and only turning
        // collision off lets the full 3.0 through.
        CFG.resolveCollisions = false;
        assertEquals(3.0, TestClient.offset(pushed(new class_243(3.0, 0.0, 0.0), 20)).field_1352, 1e-9);

        TestClient.world();
        class_1657 falling = pushed(new class_243(0.0, 0.5, 0.0), 20);
        double lowest = 1.0;
        for (int i = 0; i < 10; i++) {
            TestClient.tick(1);
            lowest = Math.min(lowest, TestClient.offset(falling).field_1351);
        }
        // Back on the floor, which it never goes through.
        assertTrue(lowest >= 0.0 && lowest < 0.05, "lowest " + lowest);
        TestClient.world();
        CFG.applyGravity = false;
        falling = pushed(new class_243(0.0, 0.5, 0.0), 20);
        // Without gravity the upward offset still exceeds the first tick's 0.5 two ticks later.
        TestClient.tick(2);
        assertTrue(TestClient.offset(falling).field_1351 > 0.5);
    }

    @Test
    void stateEndsByItsAgeAndTheStateTtl() {
        TestClient.world();
        class_1657 player = pushed(new class_243(0.5, 0.0, 0.0), 3);
        TestClient.tick(1);
        assertTrue(TestClient.offset(player).field_1352 > 0.0);
        TestClient.tick(1);
        // With keep-alive 3 the offset is gone on the third tick, counting the one inside pushed.
        assertEquals(0.0, TestClient.offset(player).method_1027());
        CFG.stateTtlTicks = 2;
        player = pushed(new class_243(0.5, 0.0, 0.0), 20);
        TestClient.tick(1);
        // A TTL of 2 ends the state after two ticks, although keep-alive asks for 20.
        assertEquals(0.0, TestClient.offset(player).method_1027());
    }
}
