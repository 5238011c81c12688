package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for Minecraft's World (intermediary class_1937); not the game's code. It holds block
 * states and entities; every solid block is a full cube.
 */
public class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>("overworld");
    public static final class_5321<class_1937> field_25180 = new class_5321<>("the_nether");
    private static final class_5455 REGISTRIES = new class_5455();

    private final class_5321<class_1937> dimension;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();

    public class_1937(class_5321<class_1937> dimension) {
        this.dimension = dimension;
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    public class_5455 method_30349() {
        return REGISTRIES;
    }

    public class_2680 method_8320(class_2338 pos) {
        // Unset positions, at any height, read as air; Minecraft gives void air outside the build
        // height.
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /**
     * The flags are ignored and nothing is notified; it always reports success, where Minecraft
     * can refuse, for example outside the build height.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public void addEntity(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
    }

    public void removeEntity(int id) {
        entities.remove(id);
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    public Iterable<class_1297> method_18112() {
        return new ArrayList<>(entities.values());
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    /** True when no solid block overlaps the box. */
    public boolean method_8587(class_1297 entity, class_238 box) {
        // The entity argument is unused and only solid blocks count, so other entities' collision
        // boxes and the world border, which Minecraft also checks, are ignored.
        for (int x = class_3532.method_15357(box.field_1323); x < box.field_1320; x++) {
            for (int y = class_3532.method_15357(box.field_1322); y < box.field_1325; y++) {
                for (int z = class_3532.method_15357(box.field_1321); z < box.field_1324; z++) {
                    if (method_8320(new class_2338(x, y, z)).method_26204().solid) return false;
                }
            }
        }
        return true;
    }

    /**
     * Walks the blocks from the start toward the end and hits the first one that stops the ray. The
     * block that holds the end point is not tested: the callers cast toward an explosion, whose own
     * block is gone when it goes off.
     */
    public class_3965 method_17742(class_3959 ctx) {
        class_243 a = ctx.start;
        class_243 d = ctx.end.method_1020(a);
        int x = class_3532.method_15357(a.field_1352), y = class_3532.method_15357(a.field_1351), z = class_3532.method_15357(a.field_1350);
        int ex = class_3532.method_15357(ctx.end.field_1352), ey = class_3532.method_15357(ctx.end.field_1351), ez = class_3532.method_15357(ctx.end.field_1350);
        double[] next = {boundary(a.field_1352, x, d.field_1352), boundary(a.field_1351, y, d.field_1351), boundary(a.field_1350, z, d.field_1350)};
        double[] step = {Math.abs(1.0 / d.field_1352), Math.abs(1.0 / d.field_1351), Math.abs(1.0 / d.field_1350)};
        while (x != ex || y != ey || z != ez) {
            class_2338 pos = new class_2338(x, y, z);
            if (ctx.stops(method_8320(pos))) return new class_3965(pos, false);
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[axis] > 1.0) break;
            next[axis] += step[axis];
            if (axis == 0) x += d.field_1352 > 0 ? 1 : -1;
            else if (axis == 1) y += d.field_1351 > 0 ? 1 : -1;
            else z += d.field_1350 > 0 ? 1 : -1;
        }
        return new class_3965(new class_2338(ex, ey, ez), true);
    }

    /** The fraction of the ray at which it first crosses a block boundary on one axis. */
    private static double boundary(double start, int cell, double delta) {
        if (delta == 0.0) return Double.POSITIVE_INFINITY;
        return ((delta > 0 ? cell + 1 : cell) - start) / delta;
    }

    /** The explosion source kinds of World.createExplosion. */
    public enum class_7867 {
        field_40891
    }
}
