package net.minecraft;

/** Stand-in for Minecraft's EntityS2CPacket (intermediary class_2684), a relative move; not the game's code. */
public class class_2684 {
    private final int id;
    /**
     * A Vec3d here; the game's packet carries short deltas in 1/4096-block steps.
     */
    private final class_243 delta;
    private final boolean positionChanged;

    public class_2684(int id, class_243 delta, boolean positionChanged) {
        this.id = id;
        this.delta = delta;
        this.positionChanged = positionChanged;
    }

    public class_1297 getEntity(class_1937 world) {
        return world.method_8469(id);
    }

    public boolean isPositionChanged() {
        return positionChanged;
    }

    public class_243 delta() {
        return delta;
    }
}
