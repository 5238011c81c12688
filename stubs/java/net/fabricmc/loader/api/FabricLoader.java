/*
 * Mods are found only as fabric.mod.json resources on the class path; Fabric also scans the mods
 * folder.
 */
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;

/**
 * Stand-in for Fabric Loader, the host that loads the mod; not Fabric's code. It reads every
 * fabric.mod.json on the class path, and creates each entrypoint once.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<JsonObject> mods = new ArrayList<>();
    private final Map<String, Object> entrypointInstances = new HashMap<>();
    private Path gameDir = Path.of(".");

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the mods' metadata", e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** The mixin configs that the mods list. */
    public List<String> getMixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : mods) {
            // Only plain string entries are read; Fabric also allows objects with config and
            // environment fields, which fail here.
            if (mod.has("mixins")) mod.getAsJsonArray("mixins").forEach(e -> configs.add(e.getAsString()));
        }
        return configs;
    }

    /** The entrypoints of one kind, by the id of the mod that declares them. */
    public <T> Map<String, List<T>> getEntrypointsByMod(String key, Class<T> type) {
        Map<String, List<T>> found = new LinkedHashMap<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            List<T> list = found.computeIfAbsent(mod.get("id").getAsString(), id -> new ArrayList<>());
            // Each entry must be a plain class name; Fabric's object form with an adapter, and
            // Class::member references, fail here.
            for (JsonElement name : entrypoints.getAsJsonArray(key)) list.add(type.cast(instance(name.getAsString())));
        }
        return found;
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> all = new ArrayList<>();
        getEntrypointsByMod(key, type).values().forEach(all::addAll);
        return all;
    }

    /** The client starts: the game directory is set, then every client entrypoint runs. */
    public void startClient(Path runDirectory) {
        this.gameDir = runDirectory;
        for (ClientModInitializer init : getEntrypoints("client", ClientModInitializer.class)) init.onInitializeClient();
    }

    private Object instance(String className) {
        return entrypointInstances.computeIfAbsent(className, name -> {
            try {
                return Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        });
    }
}
