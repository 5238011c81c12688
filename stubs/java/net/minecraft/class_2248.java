package net.minecraft;

import java.util.Map;

/**
 * Stand-in for Minecraft's Block (intermediary class_2248); not the game's code. A block is a full
 * solid cube, a fluid, or neither.
 */
public class class_2248 {
    /**
     * The game's Block has no such flag; its state's shape decides.
     */
    public final boolean solid;
    public final boolean fluid;
    private final class_2680 defaultState;

    public class_2248(boolean solid, boolean fluid) {
        this(solid, fluid, Map.of());
    }

    protected class_2248(boolean solid, boolean fluid, Map<class_2769<?>, Comparable<?>> defaults) {
        this.solid = solid;
        this.fluid = fluid;
        this.defaultState = new class_2680(this, defaults);
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
