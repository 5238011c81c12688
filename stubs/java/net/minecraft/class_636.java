package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerInteractionManager (intermediary class_636); not the game's code. */
public class class_636 {
    /**
     * interactBlock: the use goes to the server, which decides what happens, so the client changes
     * nothing here.
     */
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hitResult) {
        // Sends no packet, unlike the game.
        return class_1269.field_5811;
    }
}
