package net.minecraft;

/** Stand-in for Minecraft's ParticleEffect (intermediary class_2394), only named by createExplosion; not the game's code. */
public class class_2394 {
}
