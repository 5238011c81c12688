package net.minecraft;

/** Stand-in for Minecraft's RegistryKey (intermediary class_5321), compared by identity; not the game's code. */
public class class_5321<T> {
    private final String name;

    public class_5321(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
