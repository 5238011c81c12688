package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's Entity (intermediary class_1297); not the game's code. */
public class class_1297 {
    private static int nextId = 1;

    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final double width;
    private final double height;
    private final double eyeHeight;
    public double field_6014;
    public double field_6036;
    public double field_5969;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private boolean onGround;
    private boolean sneaking;
    private boolean removed;
    private float yaw;

    public class_1297(double width, double height, double eyeHeight) {
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_43390() {
        return pos;
    }

    /** Moves the entity; its last position changes only when it ticks. */
    public void method_5814(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    /** Places the entity where it spawns or teleports: its last position is the same. */
    public void method_30634(double x, double y, double z) {
        method_5814(x, y, z);
        method_5773();
    }

    public class_243 method_33571() {
        return pos.method_1031(0.0, eyeHeight, 0.0);
    }

    public class_238 method_5829() {
        double w = width / 2.0;
        return new class_238(pos.field_1352 - w, pos.field_1351, pos.field_1350 - w, pos.field_1352 + w, pos.field_1351 + height, pos.field_1350 + w);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    /**
     * Only removal counts; with no health, a living entity here is alive until removed, while
     * Minecraft's LivingEntity also needs health above zero.
     */
    public boolean method_5805() {
        return !removed;
    }

    public void method_31472() {
        this.removed = true;
    }

    /** One tick: the current position becomes the last one. */
    public void method_5773() {
        // Only the last position is updated here; velocity and ground state never change on their
        // own.
        field_6014 = pos.field_1352;
        field_6036 = pos.field_1351;
        field_5969 = pos.field_1350;
    }
}
