package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's Registry (intermediary class_2378); not the game's code. */
public class class_2378<T> {
    private final Map<class_5321<T>, class_6880.class_6883<T>> entries = new HashMap<>();

    /**
     * Keys only here; the game binds each to a value.
     */
    public void register(class_5321<T> key) {
        entries.put(key, new class_6880.class_6883<>(key));
    }

    public class_6880.class_6883<T> method_46747(class_5321<T> key) {
        class_6880.class_6883<T> entry = entries.get(key);
        if (entry == null) throw new IllegalStateException("Missing registry entry " + key);
        return entry;
    }
}
