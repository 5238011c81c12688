package net.minecraft;

/** Stand-in for Minecraft's EntityAttribute (intermediary class_1320); not the game's code. */
public class class_1320 {
}
