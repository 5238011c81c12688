package net.minecraft;

/** Stand-in for Minecraft's RegistryKeys (intermediary class_7924); not the game's code. */
public final class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 = new class_5321<>("enchantment");

    private class_7924() {
    }
}
