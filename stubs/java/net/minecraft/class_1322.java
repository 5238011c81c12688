package net.minecraft;

/** Stand-in for Minecraft's EntityAttributeModifier (intermediary class_1322); only its amount. */
public record class_1322(double comp_2449) {
}
