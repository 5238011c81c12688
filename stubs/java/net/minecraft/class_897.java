package net.minecraft;

/**
 * Stand-in for Minecraft's EntityRenderer (intermediary class_897), as in 1.21.2 and later: one
 * render state per renderer, filled for each entity before it is drawn; not the game's code.
 */
public class class_897 {
    private final class_10017 state = new class_10017();

    /** getAndUpdateRenderState */
    public class_10017 method_62425(class_1297 entity, float tickProgress) {
        state.x = class_3532.method_16436(tickProgress, entity.field_6014, entity.method_43390().field_1352);
        state.y = class_3532.method_16436(tickProgress, entity.field_6036, entity.method_43390().field_1351);
        state.z = class_3532.method_16436(tickProgress, entity.field_5969, entity.method_43390().field_1350);
        return state;
    }

    /** getPositionOffset */
    public class_243 method_23169(class_10017 state) {
        return class_243.field_1353;
    }
}
