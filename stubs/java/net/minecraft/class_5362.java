package net.minecraft;

/** Stand-in for Minecraft's ExplosionBehavior (intermediary class_5362), only named by createExplosion; not the game's code. */
public class class_5362 {
}
