package net.minecraft;

/** Stand-in for Minecraft's EntityRenderDispatcher (intermediary class_898), the renderer host; not the game's code. */
public class class_898 {
    /**
     * Serves all entities; the game picks one per type.
     */
    private final class_897 renderer = new class_897();

    /** Where the entity is drawn this frame: its interpolated position plus the renderer's offset. */
    public class_243 render(class_1297 entity, float tickProgress) {
        class_10017 state = renderer.method_62425(entity, tickProgress);
        class_243 offset = renderer.method_23169(state);
        return new class_243(state.x, state.y, state.z).method_1019(offset);
    }
}
