package net.minecraft;

/** Stand-in for Minecraft's RegistryEntry (intermediary class_6880); not the game's code. */
public interface class_6880<T> {

    /** Stand-in for RegistryEntry.Reference: a registered entry under its key. */
    final class class_6883<T> implements class_6880<T> {
        /**
         * Key only; the game's reference also holds the value.
         */
        private final class_5321<T> key;

        public class_6883(class_5321<T> key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key.toString();
        }
    }
}
