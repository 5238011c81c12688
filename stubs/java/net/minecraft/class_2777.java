package net.minecraft;

/** Stand-in for Minecraft's EntityPositionS2CPacket (intermediary class_2777); not the game's code. */
public record class_2777(int entityId, class_243 position) {
}
