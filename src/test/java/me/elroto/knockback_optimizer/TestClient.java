/*
 * Tests call world() first, because player() adds to whatever world the client currently holds and
 * the config keeps an earlier test's settings until world() resets it. The other helpers then
 * place blocks, an anchor or players, drive the local player's use of the anchor, tick the client,
 * and read where an entity is drawn.
 */
package me.elroto.knockback_optimizer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4969;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * The stand-in client, started once with the mod in a temporary game directory, and a new world
 * for each test: stone at y 63, the local player at x -3.5 and the default config.
 */
public final class TestClient {
    /**
     * Static, so the client starts once, when the class is first used, and every test shares it.
     */
    public static final class_310 CLIENT = start();
    public static final class_2338 ANCHOR = new class_2338(0, 64, 0);

    private TestClient() {
    }

    private static class_310 start() {
        try {
            return new class_310(Files.createTempDirectory("knockback-game"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class_638 world(class_5321<class_1937> dimension) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        KnockbackOptimizerConfig defaults = new KnockbackOptimizerConfig();
        try {
            // Copies every public instance field from a fresh config into the shared one rather
            // than replacing it, so code already holding the instance sees the defaults; static
            // fields are skipped.
            for (Field f : KnockbackOptimizerConfig.class.getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) f.set(cfg, f.get(defaults));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        class_638 world = new class_638(dimension);
        // The floor spans x -12 to 12 and z -6 to 6, which is 25 × 13 = 325 stone blocks, under
        // the y 64 where players stand.
        for (int x = -12; x <= 12; x++) {
            for (int z = -6; z <= 6; z++) block(world, x, 63, z, class_2246.field_10340.method_9564());
        }
        class_746 local = new class_746();
        local.method_30634(-3.5, 64.0, 0.5);
        CLIENT.joinWorld(world, local);
        CLIENT.method_1574();
        return world;
    }

    public static class_638 world() {
        return world(class_1937.field_25179);
    }

    public static void block(class_638 world, int x, int y, int z, class_2680 state) {
        world.method_8652(new class_2338(x, y, z), state, 3);
    }

    public static void anchor(class_638 world, int charges) {
        world.method_8652(ANCHOR, class_2246.field_23152.method_9564().method_11657(class_4969.field_23153, charges), 3);
    }

    /** The local player uses the block at ANCHOR with the main hand. */
    public static void useAnchor() {
        CLIENT.field_1761.method_2896(CLIENT.field_1724, class_1268.field_5808, new class_3965(ANCHOR, false));
    }

    public static class_1657 player(double x, double z) {
        class_1657 player = new class_1657();
        player.method_30634(x, 64.0, z);
        player.method_24830(true);
        // Adds the player to the client's current world, so world() must be called first.
        CLIENT.field_1687.addEntity(player);
        return player;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) CLIENT.method_1574();
    }

    /** Where the client draws the entity, less where it is. */
    public static class_243 offset(class_1297 entity) {
        // Progress 1.0 reads the current tick's offset, with no blending toward the last one.
        return CLIENT.method_1561().render(entity, 1.0f).method_1020(entity.method_43390());
    }
}
