package net.minecraft;

/** Stand-in for Minecraft's Pool (intermediary class_6012), only named by createExplosion; not the game's code. */
public class class_6012 {
}
