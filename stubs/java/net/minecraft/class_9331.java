package net.minecraft;

/** Stand-in for Minecraft's ComponentType (intermediary class_9331); not the game's code. */
public class class_9331<T> {
}
