/*
 * Sets up a layer of blocks, an anchor block at the origin and three players, and joins the world.
 * It then runs fourteen ticks in which the near player receives a velocity at tick 4 and a
 * position at tick 6. After every tick it prints the render offsets of the near and far players,
 * so the effect of each server message can be read off line by line.
 */
package example;

import java.nio.file.Path;

import dev.isxander.yacl3.platform.YACLPlatform;

import net.minecraft.class_10264;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2743;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4969;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * The host's part and no more: the stand-in client starts with the mod loaded, the local player
 * uses a charged respawn anchor, the client ticks and draws the other players, and then the
 * server's velocity and position packets arrive. Prints each tick's render offset.
 */
public final class KnockbackExample {
    private KnockbackExample() {
    }

    public static void main(String[] args) {
        // The game directory is the first argument when one is given, otherwise the relative path
        // example-game.
        class_310 client = new class_310(Path.of(args.length > 0 ? args[0] : "example-game"));
        System.out.println("config file: " + YACLPlatform.getConfigDir().resolve("knockback_optimizer.json5"));

        class_638 world = new class_638(class_1937.field_25179);
        // Fills y 63 for x −8 to 48 and z −8 to 8, which lies under every player placed at y 64
        // here (x −3.5, 3.5 and 40.5, z 0.5).
        for (int x = -8; x <= 48; x++) {
            for (int z = -8; z <= 8; z++) world.method_8652(new class_2338(x, 63, z), class_2246.field_10340.method_9564(), 3);
        }
        class_2338 anchor = new class_2338(0, 64, 0);
        world.method_8652(anchor, class_2246.field_23152.method_9564().method_11657(class_4969.field_23153, 4), 3);

        class_746 local = new class_746();
        // The local player starts 3.5 blocks west of the anchor's x, on the opposite side from the
        // other two players.
        local.method_30634(-3.5, 64.0, 0.5);
        client.joinWorld(world, local);
        // Measured from the anchor block's centre at x 0.5, the near player is 3 blocks east and
        // the far one 40. ExplosionPredictionTest already sees no offset on a player at x 12.5.
        class_1657 near = spawn(world, 3.5);
        class_1657 far = spawn(world, 40.5);
        // The far player gets no entry, so RenderKnockbackManager.latencyMillis reads 0 ms for it.
        // 100 ms gives a round trip of ceil(100 / 50) = 2 ticks.
        client.method_1562().putPlayerListEntry(local.method_5667(), 100);
        client.method_1562().putPlayerListEntry(near.method_5667(), 100);
        client.method_1574();

        client.field_1761.method_2896(local, class_1268.field_5808, new class_3965(anchor, false));
        System.out.println("the local player used the anchor");
        for (int tick = 1; tick <= 14; tick++) {
            if (tick == 4) {
                client.method_1562().method_11132(new class_2743(near.method_5628(), new class_243(0.6, 0.3, 0.0)));
                System.out.println("server: velocity of the near player");
            }
            if (tick == 6) {
                // The new x of 5.2 is 1.7 blocks east of where the near player was placed.
                client.method_1562().method_64553(new class_10264(near.method_5628(), new class_243(5.2, 64.0, 0.5)));
                System.out.println("server: position of the near player");
            }
            client.method_1574();
            System.out.printf("tick %2d  near offset %s  far offset %s%n", tick, offset(client, near), offset(client, far));
        }
    }

    private static class_1657 spawn(class_638 world, double x) {
        class_1657 player = new class_1657();
        player.method_30634(x, 64.0, 0.5);
        player.method_24830(true);
        world.addEntity(player);
        return player;
    }

    /** Where the client draws the entity, less where it really is. */
    private static class_243 offset(class_310 client, class_1297 entity) {
        // Asking at tick progress 1.0 takes the newest tick's value instead of a blend with the
        // previous one, and subtracting the entity's position leaves only the drawn displacement.
        return client.method_1561().render(entity, 1.0f).method_1020(entity.method_43390());
    }
}
