package net.minecraft;

/** Stand-in for Minecraft's RegistryEntry (intermediary class_6880); not the game's code. */
public interface class_6880<T> {

    /** Stand-in for RegistryEntry.Reference: a registered value under its key. */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public T comp_349() {
            return value;
        }

        @Override
        public String toString() {
            return key.toString();
        }
    }
}
