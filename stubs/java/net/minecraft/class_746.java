package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746), the local player; not the game's code. */
public class class_746 extends class_1657 {
}
