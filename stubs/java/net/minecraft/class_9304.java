package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's ItemEnchantmentsComponent (intermediary class_9304); not the game's code. */
public class class_9304 {
    private final Map<class_6880<class_1887>, Integer> levels;

    public class_9304(Map<class_6880<class_1887>, Integer> levels) {
        this.levels = Map.copyOf(levels);
    }

    public int method_57536(class_6880<class_1887> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }
}
