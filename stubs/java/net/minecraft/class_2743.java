package net.minecraft;

/** Stand-in for Minecraft's EntityVelocityUpdateS2CPacket (intermediary class_2743); not the game's code. */
public class class_2743 {
    private final int entityId;
    private final class_243 velocity;

    public class_2743(int entityId, class_243 velocity) {
        this.entityId = entityId;
        this.velocity = velocity;
    }

    public int method_11818() {
        return entityId;
    }

    public class_243 getVelocity() {
        return velocity;
    }
}
