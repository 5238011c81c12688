package net.minecraft;

/** Stand-in for Minecraft's Screen (intermediary class_437); not the game's code. */
public class class_437 {
    public final class_2561 field_22785;

    public class_437(class_2561 title) {
        this.field_22785 = title;
    }
}
