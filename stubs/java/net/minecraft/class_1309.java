package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's LivingEntity (intermediary class_1309); not the game's code. */
public class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1320>, Double> attributes = new HashMap<>();
    private class_1268 activeHand;

    public class_1309(double width, double height, double eyeHeight) {
        super(width, height, eyeHeight);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    /** The attribute's value as the client knows it: what the server sent, else 0. */
    public double method_45325(class_6880<class_1320> attribute) {
        // Equipped items' modifiers are never added in; Minecraft applies them to the attribute.
        return attributes.getOrDefault(attribute, 0.0);
    }

    public void setAttributeValue(class_6880<class_1320> attribute, double value) {
        attributes.put(attribute, value);
    }

    /** Starts using the item in the hand, or stops with null. */
    public void method_6019(class_1268 hand) {
        this.activeHand = hand;
    }

    public boolean method_6039() {
        return method_62821() != null;
    }

    /** The stack a blocking entity holds up: a shield in use. */
    public class_1799 method_62821() {
        if (activeHand == null) return null;
        class_1799 stack = method_5998(activeHand);
        // Blocks at once and with a shield only, without Minecraft's use-time delay.
        return stack.method_31574(class_1802.field_8255) ? stack : null;
    }
}
