package net.minecraft;

/** Stand-in for Minecraft's EntityPositionSyncS2CPacket (intermediary class_10264); not the game's code. */
public record class_10264(int id, class_243 position) {
}
