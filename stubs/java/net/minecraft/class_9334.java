package net.minecraft;

/** Stand-in for Minecraft's DataComponentTypes (intermediary class_9334); not the game's code. */
public final class class_9334 {
    public static final class_9331<class_9304> field_49633 = new class_9331<>();

    private class_9334() {
    }
}
