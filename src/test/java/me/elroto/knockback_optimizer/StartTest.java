/*
 * Checks that starting the client writes the config file with its defaults, and that an anchor
 * prediction advances only on client ticks.
 */
package me.elroto.knockback_optimizer;

import static me.elroto.knockback_optimizer.TestClient.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startWritesTheConfigAndEachTickAdvancesTheOffsets() throws Exception {
        TestClient.world();
        Path file = FabricLoader.getInstance().getConfigDir().resolve("knockback_optimizer.json5");
        // The file already exists because the client was started when TestClient loaded.
        assertTrue(Files.readString(file).contains("\"stateTtlTicks\": 26"));

        TestClient.anchor(CLIENT.field_1687, 2);
        class_1657 target = TestClient.player(3.5, 0.5);
        TestClient.useAnchor();
        // Using the anchor alone draws no offset; the first tick starts it and the second
        // increases it.
        assertEquals(0.0, TestClient.offset(target).method_1027());
        TestClient.tick(1);
        class_243 first = TestClient.offset(target);
        TestClient.tick(1);
        assertTrue(first.field_1352 > 0.1);
        assertTrue(TestClient.offset(target).field_1352 > first.field_1352);
    }
}
