package me.elroto.client_side_anchors.compat;

import net.minecraft.class_2338;

/** Stand-in for another client mod's anchor counter, which the mod hooks; not that mod's code. */
public final class CrystalAnchorCounterCompat {
    private CrystalAnchorCounterCompat() {
    }

    public static void recordAnchorExplosion(class_2338 pos) {
    }
}
