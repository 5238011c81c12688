package dev.isxander.yacl3.platform;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Stand-in for YACL's platform helper; not YACL's code. */
public final class YACLPlatform {
    private YACLPlatform() {
    }

    public static Path getConfigDir() {
        return FabricLoader.getInstance().getConfigDir();
    }
}
