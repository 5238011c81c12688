/*
 * Keeps one static map from entity id to the last reported position. `tickWorld` empties it
 * whenever it sees a different world instance, and `clear` empties it on demand, so ids from an
 * earlier world do not return stale positions.
 */
package me.elroto.knockback_optimizer.core;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.class_243;
import net.minecraft.class_638;

/**
 * Tracks end crystal world positions by entity id.
 */
public final class CrystalPositionTracker {
    private static final Int2ObjectOpenHashMap<class_243> LAST_POS = new Int2ObjectOpenHashMap<>();
    private static class_638 lastWorld;

    private CrystalPositionTracker() {}

    public static void tickWorld(class_638 world) {
        if (world != lastWorld) {
            LAST_POS.clear();
            lastWorld = world;
        }
    }

    public static void clear() {
        LAST_POS.clear();
        lastWorld = null;
    }

    public static void update(int entityId, class_243 pos) {
        // A null position is ignored, so the previous entry for that id stays in place.
        if (pos == null) return;
        LAST_POS.put(entityId, pos);
    }

    public static class_243 get(int entityId) {
        // Returns null for an id that has no entry.
        return LAST_POS.get(entityId);
    }
}
