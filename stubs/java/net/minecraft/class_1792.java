package net.minecraft;

/** Stand-in for Minecraft's Item (intermediary class_1792); not the game's code. */
public class class_1792 {
}
