package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/** Stand-in for Minecraft's ItemStack (intermediary class_1799); not the game's code. */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();
    private final List<Modifier> modifiers = new ArrayList<>();

    private record Modifier(class_1304 slot, class_6880<class_1320> attribute, class_1322 modifier) {
    }

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162;
    }

    public boolean method_31574(class_1792 other) {
        return item == other;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        return (T) components.get(type);
    }

    public <T> void method_57379(class_9331<T> type, T value) {
        components.put(type, value);
    }

    /** The stand-in's attribute-modifiers component: a modifier that applies in one slot. */
    public void addModifier(class_1304 slot, class_6880<class_1320> attribute, class_1322 modifier) {
        modifiers.add(new Modifier(slot, attribute, modifier));
    }

    /**
     * Only modifiers added through addModifier are reported, and only for the exact slot;
     * Minecraft also includes item defaults, enchantment effects and slot groups.
     */
    public void method_57354(class_1304 slot, BiConsumer<class_6880<class_1320>, class_1322> consumer) {
        for (Modifier m : modifiers) {
            if (m.slot == slot) consumer.accept(m.attribute, m.modifier);
        }
    }
}
