package net.minecraft;

/** Stand-in for Minecraft's PlayerListEntry (intermediary class_640); not the game's code. */
public class class_640 {
    private final int latency;

    public class_640(int latency) {
        this.latency = latency;
    }

    public int method_2959() {
        return latency;
    }
}
