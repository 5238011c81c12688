/*
 * Tests which anchor uses and server explosions give a near player a render offset. It also checks
 * that a server explosion matching a local prediction is skipped exactly once, that the prediction
 * queue drops its oldest record past capacity, and that a prediction lasts the round trip plus the
 * action delay. Each scenario starts from a fresh TestClient.world() with a player at x 3.5.
 */
package me.elroto.knockback_optimizer;

import static me.elroto.knockback_optimizer.TestClient.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.clientsidecrystals.compat.CrystalAnchorCounterCompat;
import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1304;
import net.minecraft.class_1511;
import net.minecraft.class_1937;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

/** The anchor use, and the server's explosions. */
class ExplosionPredictionTest {
    /** Uses an anchor with the given charges; true when the player near it got an offset. */
    private static boolean useAnchor(class_638 world, int charges) {
        // Each call builds its anchor in the given world and places a fresh near player at x 3.5.
        TestClient.anchor(world, charges);
        class_1657 near = TestClient.player(3.5, 0.5);
        TestClient.useAnchor();
        TestClient.tick(1);
        // Any nonzero offset counts as a prediction.
        return TestClient.offset(near).method_1027() > 0.0;
    }

    private static void serverExplosion(float power) {
        serverExplosion(power, 0.0);
    }

    private static void serverExplosion(float power, double dx) {
        // Centred at x 0.5 + dx, y 64.5, z 0.5, so dx shifts the explosion along x to test the
        // match distance.
        CLIENT.field_1687.method_8454(null, null, null, 0.5 + dx, 64.5, 0.5, power, false, class_1937.class_7867.field_40891, null, null, null, null);
    }

    @Test
    void chargedAnchorPredictsNearbyPlayersOnly() {
        TestClient.anchor(TestClient.world(), 1);
        class_1657 near = TestClient.player(3.5, 0.5);
        class_1657 far = TestClient.player(12.5, 0.5);
        TestClient.useAnchor();
        TestClient.tick(1);
        // The near player, east of the explosion, is pushed east by more than 0.3 and upward.
        assertTrue(TestClient.offset(near).field_1352 > 0.3);
        assertTrue(TestClient.offset(near).field_1351 > 0.0);
        assertEquals(0.0, TestClient.offset(far).method_1027());
        // Neither the player at x 12.5 nor the local player gets an offset.
        assertEquals(0.0, TestClient.offset(CLIENT.field_1724).method_1027());
    }

    @Test
    void anchorUsesThatDoNotDetonateAreNotPredicted() {
        // No charges, or a world from class_1937.field_25180, gives no prediction.
        assertTrue(!useAnchor(TestClient.world(), 0));
        assertTrue(!useAnchor(TestClient.world(class_1937.field_25180), 4));

        class_638 world = TestClient.world();
        CLIENT.field_1724.method_5660(true);
        // method_5660(true) on the local player blocks the prediction while
        // skipWhenSneakingForAnchors is on; turning that setting off brings it back.
        assertTrue(!useAnchor(world, 4));
        KnockbackOptimizerConfig.get().skipWhenSneakingForAnchors = false;
        assertTrue(useAnchor(TestClient.world(), 4));

        world = TestClient.world();
        CLIENT.field_1724.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8801));
        // Holding class_1802.field_8801 in either slot, three charges give no offset, while four
        // charges with it in slot field_6173 do.
        assertTrue(!useAnchor(world, 3));
        world = TestClient.world();
        CLIENT.field_1724.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8801));
        assertTrue(!useAnchor(world, 3));
        world = TestClient.world();
        CLIENT.field_1724.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8801));
        assertTrue(useAnchor(world, 4));
    }

    @Test
    void serverExplosionsInThePowerRangeArePredicted() {
        TestClient.world();
        class_1657 near = TestClient.player(3.5, 0.5);
        serverExplosion(7.0f);
        TestClient.tick(1);
        // Power 7.0 gives no offset, while 6.0 pushes the near player east.
        assertEquals(0.0, TestClient.offset(near).method_1027());
        serverExplosion(6.0f);
        TestClient.tick(1);
        assertTrue(TestClient.offset(near).field_1352 > 0.3);
    }

    /** True when a server explosion, after an anchor use some ticks before, gave the player no offset. */
    private static boolean suppressed(float power, double dx, int ticks) {
        TestClient.anchor(TestClient.world(), 4);
        TestClient.useAnchor();
        class_1657 near = TestClient.player(3.5, 0.5);
        // The ticks between the use and the server explosion age the local record.
        TestClient.tick(ticks);
        serverExplosion(power, dx);
        TestClient.tick(1);
        if (TestClient.offset(near).method_1027() > 0.0) return false;
        // The local record is used up, so the next explosion there is the server's own.
        serverExplosion(power, dx);
        TestClient.tick(1);
        assertTrue(TestClient.offset(near).field_1352 > 0.3);
        return true;
    }

    @Test
    void aServerExplosionPredictedLocallyIsNotPredictedAgain() {
        // Power 5.1 with a 0.3 shift still matches the anchor's record after 12 ticks. Power 5.3,
        // a 0.5 shift, or 13 ticks of age do not.
        assertTrue(suppressed(5.1f, 0.3, 12));
        assertTrue(!suppressed(5.3f, 0.0, 0));
        assertTrue(!suppressed(5.0f, 0.5, 0));
        assertTrue(!suppressed(5.0f, 0.0, 13));
    }

    @Test
    void theOldestRecordGoesPastTheCapacity() {
        class_638 world = TestClient.world();
        TestClient.anchor(world, 4);
        // With room for only one record, the crystal break recorded after the anchor pushes the
        // anchor's record out. The server explosion at the anchor is then processed and moves the
        // near player.
        KnockbackOptimizerConfig.get().predictedCapacity = 1;
        TestClient.useAnchor();
        class_1511 crystal = new class_1511();
        crystal.method_30634(9.5, 64.0, 0.5);
        world.addEntity(crystal);
        CrystalAnchorCounterCompat.recordCrystalBreak(crystal.method_5628(), crystal.method_5667());
        class_1657 near = TestClient.player(3.5, 0.5);
        serverExplosion(5.0f);
        TestClient.tick(1);
        assertTrue(TestClient.offset(near).field_1352 > 0.3);
    }

    @Test
    void predictionsLastTheRoundTripAndTheActionDelay() {
        TestClient.anchor(TestClient.world(), 4);
        class_1657 near = TestClient.player(3.5, 0.5);
        // 301 ms gives ceil(301 / 50) = 7 round-trip ticks, and 150 ms for the local player gives
        // ceil(150 / 2 / 50) = 2 action-delay ticks.
        CLIENT.method_1562().putPlayerListEntry(near.method_5667(), 301);
        CLIENT.method_1562().putPlayerListEntry(CLIENT.field_1724.method_5667(), 150);
        TestClient.useAnchor();
        // 7 ticks of round trip, 2 of delay and 8 of margin, the last 4 fading.
        TestClient.tick(16);
        assertTrue(TestClient.offset(near).method_1027() > 0.0);
        TestClient.tick(1);
        // After 17 ticks, one more than above, the state has ended.
        assertEquals(0.0, TestClient.offset(near).method_1027());
    }
}
