package net.minecraft;

/** Stand-in for Minecraft's SoundEvent (intermediary class_3414), only named by createExplosion; not the game's code. */
public class class_3414 {
}
