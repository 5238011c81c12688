package net.minecraft;

/** Stand-in for Minecraft's EndCrystalEntity (intermediary class_1511), 2 by 2 blocks; not the game's code. */
public class class_1511 extends class_1297 {
    public int field_7034;

    public class_1511() {
        super(2.0, 2.0, 1.7);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        field_7034++;
    }
}
