package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634); not the game's code.
 * Its handlers apply the server's packets to the client world.
 */
public class class_634 {
    private final class_310 client;
    private final Map<UUID, class_640> playerList = new HashMap<>();

    public class_634(class_310 client) {
        this.client = client;
    }

    public class_640 method_2871(UUID uuid) {
        return playerList.get(uuid);
    }

    /** A player list entry as the server's player list packet gives it. */
    public void putPlayerListEntry(UUID uuid, int latency) {
        playerList.put(uuid, new class_640(latency));
    }

    /** onEntityVelocityUpdate */
    public void method_11132(class_2743 packet) {
        // Runs on the calling thread; the game's handlers move to the client thread first.
        class_1297 entity = client.field_1687.method_8469(packet.method_11818());
        if (entity != null) entity.method_18799(packet.getVelocity());
    }

    /** onEntityPositionSync */
    public void method_64553(class_10264 packet) {
        moveTo(packet.id(), packet.position());
    }

    /** onEntityPosition */
    public void method_11086(class_2777 packet) {
        moveTo(packet.entityId(), packet.position());
    }

    /** onEntity: a relative move. */
    public void method_11155(class_2684 packet) {
        class_1297 entity = packet.getEntity(client.field_1687);
        if (entity == null || !packet.isPositionChanged()) return;
        moveTo(entity.method_5628(), entity.method_43390().method_1019(packet.delta()));
    }

    private void moveTo(int id, class_243 pos) {
        class_1297 entity = client.field_1687.method_8469(id);
        // Moves at once; the game mostly interpolates remote entities over a few ticks.
        if (entity != null) entity.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }
}
