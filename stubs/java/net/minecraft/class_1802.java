package net.minecraft;

/** Stand-in for Minecraft's Items (intermediary class_1802); not the game's code. */
public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792();
    public static final class_1792 field_8255 = new class_1792();
    public static final class_1792 field_8801 = new class_1792();

    private class_1802() {
    }
}
