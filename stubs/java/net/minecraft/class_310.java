package net.minecraft;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.LoaderAgent;

/**
 * Stand-in for Minecraft's MinecraftClient (intermediary class_310), the host program; not the
 * game's code. Starting it starts the loaded mods, and each tick ends with Fabric's
 * END_CLIENT_TICK, as in the game with Fabric.
 */
public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_636 field_1761 = new class_636();
    private final class_634 networkHandler = new class_634(this);
    private final class_898 entityRenderDispatcher = new class_898();

    public class_310(Path runDirectory) {
        instance = this;
        FabricLoader.getInstance().startClient(runDirectory);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    /** Joins a world as the given local player. */
    public void joinWorld(class_638 world, class_746 player) {
        this.field_1687 = world;
        this.field_1724 = player;
        world.addEntity(player);
    }

    /**
     * Ticks only the world's entities; the game's tick also runs screens, input, the interaction
     * manager and the network.
     */
    public void method_1574() {
        LoaderAgent.checkErrors();
        if (field_1687 != null) field_1687.method_18116();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
