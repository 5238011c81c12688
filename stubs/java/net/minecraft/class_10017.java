package net.minecraft;

/** Stand-in for Minecraft's EntityRenderState (intermediary class_10017); not the game's code. */
public class class_10017 {
    public double x;
    public double y;
    public double z;
}
