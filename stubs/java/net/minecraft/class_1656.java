package net.minecraft;

/** Stand-in for Minecraft's PlayerAbilities (intermediary class_1656); not the game's code. */
public class class_1656 {
    public boolean field_7479;
    public boolean field_7477;
}
