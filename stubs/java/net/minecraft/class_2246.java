package net.minecraft;

/** Stand-in for Minecraft's Blocks (intermediary class_2246); not the game's code. */
public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(false, false);
    public static final class_2248 field_10340 = new class_2248(true, false);
    public static final class_2248 field_10382 = new class_2248(false, true);
    public static final class_2248 field_23152 = new class_4969();

    private class_2246() {
    }
}
