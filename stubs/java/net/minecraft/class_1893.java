package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's Enchantments keys (intermediary class_1893); not the game's code. */
public final class class_1893 {
    public static final class_5321<class_1887> field_9107 = new class_5321<>("blast_protection");
    public static final class_5321<class_1887> field_9121 = new class_5321<>("knockback");
    public static final class_5321<class_1887> field_9129 = new class_5321<>("feather_falling");
    static final List<class_5321<class_1887>> ALL = List.of(field_9107, field_9121, field_9129);

    private class_1893() {
    }
}
