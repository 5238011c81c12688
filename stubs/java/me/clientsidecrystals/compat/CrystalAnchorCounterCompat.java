package me.clientsidecrystals.compat;

import java.util.UUID;

/** Stand-in for another client mod's crystal counter, which the mod hooks; not that mod's code. */
public final class CrystalAnchorCounterCompat {
    private CrystalAnchorCounterCompat() {
    }

    public static void recordCrystalBreak(int entityId, UUID uuid) {
    }
}
