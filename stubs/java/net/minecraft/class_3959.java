package net.minecraft;

/** Stand-in for Minecraft's RaycastContext (intermediary class_3959); not the game's code. */
public class class_3959 {
    final class_243 start;
    final class_243 end;
    private final class_242 fluidHandling;

    /**
     * Shape type and entity go unused; the game picks hit shapes with them.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.fluidHandling = fluidHandling;
    }

    /** Solid blocks always stop the ray; fluids only when the fluid handling takes them. */
    boolean stops(class_2680 state) {
        return state.method_26204().solid || state.method_26204().fluid && fluidHandling == class_242.field_1347;
    }

    public enum class_3960 {
        field_17558
    }

    public enum class_242 {
        field_1348, field_1347
    }
}
