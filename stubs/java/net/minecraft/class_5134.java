package net.minecraft;

/** Stand-in for Minecraft's EntityAttributes (intermediary class_5134); not the game's code. */
public final class class_5134 {
    public static final class_6880<class_1320> field_23718 =
            new class_6880.class_6883<>(new class_5321<>("knockback_resistance"));
    public static final class_6880<class_1320> field_51580 =
            new class_6880.class_6883<>(new class_5321<>("explosion_knockback_resistance"));

    private class_5134() {
    }
}
