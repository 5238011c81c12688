package net.minecraft;

/** Stand-in for Minecraft's DamageSource (intermediary class_1282), only named by createExplosion; not the game's code. */
public class class_1282 {
}
