package dev.isxander.yacl3.config.v2.api.serializer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.config.v2.api.ConfigSerializer;
import dev.isxander.yacl3.config.v2.api.SerialEntry;

/**
 * Stand-in for YACL's Gson serializer; not YACL's code. The @SerialEntry fields are written as one
 * JSON object, and read back leniently (JSON5 comments and unquoted names are accepted); a missing
 * file leaves the defaults and a missing field keeps its value.
 */
public final class GsonConfigSerializerBuilder<T> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeSpecialFloatingPointValues().create();

    private final ConfigClassHandler<T> config;
    private Path path;

    private GsonConfigSerializerBuilder(ConfigClassHandler<T> config) {
        this.config = config;
    }

    public static <T> GsonConfigSerializerBuilder<T> create(ConfigClassHandler<T> config) {
        return new GsonConfigSerializerBuilder<>(config);
    }

    public GsonConfigSerializerBuilder<T> setPath(Path path) {
        this.path = path;
        return this;
    }

    /** JSON5 is read leniently in either case; the file is written as plain JSON, which JSON5 includes. */
    public GsonConfigSerializerBuilder<T> setJson5(boolean json5) {
        return this;
    }

    public ConfigSerializer<T> build() {
        Path file = path;
        return new ConfigSerializer<>() {
            @Override
            public void save() {
                JsonObject json = new JsonObject();
                try {
                    for (Field f : entries()) json.add(f.getName(), GSON.toJsonTree(f.get(config.instance()), f.getGenericType()));
                    Files.createDirectories(file.getParent());
                    Files.writeString(file, GSON.toJson(json), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    // A failed write throws here, while YACL's serializer logs the error instead.
                    throw new UncheckedIOException(e);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void load() {
                if (!Files.exists(file)) return;
                try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                    for (Field f : entries()) {
                        if (json.has(f.getName())) f.set(config.instance(), GSON.fromJson(json.get(f.getName()), f.getGenericType()));
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }

            private List<Field> entries() {
                List<Field> fields = new ArrayList<>();
                for (Field f : config.configClass().getDeclaredFields()) {
                    if (f.isAnnotationPresent(SerialEntry.class)) fields.add(f);
                }
                return fields;
            }
        };
    }
}
