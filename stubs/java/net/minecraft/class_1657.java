package net.minecraft;

/** Stand-in for Minecraft's PlayerEntity (intermediary class_1657), 0.6 by 1.8 blocks; not the game's code. */
public class class_1657 extends class_1309 {
    private final class_1656 abilities = new class_1656();
    private boolean spectator;

    public class_1657() {
        super(0.6, 1.8, 1.62);
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_68878() {
        return abilities.field_7477;
    }

    public boolean method_7325() {
        // A flag here; Minecraft reads the game mode.
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }
}
