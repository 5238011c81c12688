/*
 * Checks both ends of a prediction made by a local anchor use. The renderer draws a remote player
 * at its position plus the offset, blended between the last and current tick. Server packets that
 * set a player's position or velocity hand the offset back within a few ticks.
 */
package me.elroto.knockback_optimizer;

import static me.elroto.knockback_optimizer.TestClient.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Consumer;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;

import net.minecraft.class_10264;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2684;
import net.minecraft.class_2743;
import net.minecraft.class_2777;

import org.junit.jupiter.api.Test;

/** The offset added where the renderer draws, and the server's packets. */
class RenderAndServerTest {
    /** A player near a used anchor, one tick later. */
    private static class_1657 predicted() {
        TestClient.anchor(TestClient.world(), 4);
        class_1657 near = TestClient.player(3.5, 0.5);
        TestClient.useAnchor();
        TestClient.tick(1);
        return near;
    }

    private static class_243 drawn(class_1657 player, float tickProgress) {
        return CLIENT.method_1561().render(player, tickProgress).method_1020(player.method_43390());
    }

    @Test
    void rendererAddsTheOffsetInterpolatedByTickProgress() {
        class_1657 near = predicted();
        // A second tick gives a last offset and a current offset that differ, so the blending
        // shows.
        TestClient.tick(1);
        class_243 last = drawn(near, 0.0f);
        class_243 now = drawn(near, 1.0f);
        assertTrue(now.field_1352 > last.field_1352 && last.field_1352 > 0.3);
        // Halfway progress must give the exact mean of the two ends, so the blend is linear in
        // tickProgress.
        assertEquals((last.field_1352 + now.field_1352) / 2.0, drawn(near, 0.5f).field_1352, 1e-9);
        KnockbackOptimizerConfig.get().enabled = false;
        // Turning the mod off removes the drawn offset at once, without a tick.
        assertEquals(0.0, drawn(near, 1.0f).method_1027());
    }

    /** The offset some ticks after a packet: the authoritative ones end it within the fade. */
    private static class_243 afterPacket(Consumer<class_1657> packet) {
        class_1657 near = predicted();
        packet.accept(near);
        TestClient.tick(4);
        return TestClient.offset(near);
    }

    @Test
    void authoritativePositionsHandTheOffsetBack() {
        // Without a packet the offset is still above 0.1 four ticks on, so each zero below comes
        // from its packet.
        assertTrue(afterPacket(p -> { }).field_1352 > 0.1);
        assertEquals(0.0, afterPacket(p -> CLIENT.method_1562().method_64553(new class_10264(p.method_5628(), p.method_43390()))).method_1027());
        assertEquals(0.0, afterPacket(p -> CLIENT.method_1562().method_11086(new class_2777(p.method_5628(), p.method_43390()))).method_1027());
        assertEquals(0.0, afterPacket(p -> CLIENT.method_1562().method_11155(new class_2684(p.method_5628(), new class_243(0.1, 0, 0), true))).method_1027());
        // The same movement packet with a zero change and false as its last argument leaves the
        // offset in place, unlike the one above with true.
        assertTrue(afterPacket(p -> CLIENT.method_1562().method_11155(new class_2684(p.method_5628(), class_243.field_1353, false))).field_1352 > 0.1);
    }

    @Test
    void serverVelocityHandsOverWithinTheAckWindow() {
        class_1657 near = predicted();
        class_243 before = TestClient.offset(near);
        // With the ack window at 0, the velocity packet ends the offset at once, with no tick in
        // between.
        KnockbackOptimizerConfig.get().serverAckWindowTicks = 0;
        CLIENT.method_1562().method_11132(new class_2743(near.method_5628(), new class_243(0.5, 0.2, 0.0)));
        assertTrue(before.field_1352 > 0.3);
        assertEquals(0.0, TestClient.offset(near).method_1027());

        near = predicted();
        // Even with null in place of a velocity, the packet for this player starts the hand-over,
        // and one more tick then more than halves the x offset.
        CLIENT.method_1562().method_11132(new class_2743(near.method_5628(), null));
        TestClient.tick(2);
        class_243 shrinking = TestClient.offset(near);
        TestClient.tick(1);
        assertTrue(TestClient.offset(near).field_1352 < shrinking.field_1352 / 2.0);
    }
}
