package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's RespawnAnchorBlock (intermediary class_4969); not the game's code. */
public class class_4969 extends class_2248 {
    public static final class_2769<Integer> field_23153 = new class_2769<>("charges");

    public class_4969() {
        super(true, false, Map.of(field_23153, 0));
    }
}
