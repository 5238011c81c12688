package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader's launcher, as a java agent; not Fabric's code. It starts the real
 * Mixin library, adds the mods' mixin configs and passes every class of the game and the mods
 * through Mixin's transformer as it loads.
 */
public final class LoaderAgent implements ClassFileTransformer {
    /** The JVM drops what a transformer throws, so Mixin's errors are kept here for the client. */
    private static final List<Throwable> ERRORS = new CopyOnWriteArrayList<>();

    private final IMixinTransformer transformer;

    private LoaderAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        for (String config : FabricLoader.getInstance().getMixinConfigs()) Mixins.addConfiguration(config);
        MixinServiceStandIn service = MixinServiceStandIn.current();
        service.enter(MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new LoaderAgent(service.createTransformer()));
    }

    /** Fails the client when Mixin could not apply a mixin. */
    public static void checkErrors() {
        if (!ERRORS.isEmpty()) throw new IllegalStateException("Mixin failed", ERRORS.get(0));
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        // Jar classes and redefinitions pass unchanged; Fabric sends every game and mod class to
        // Mixin.
        if (loader == null || redefined != null || !fromFolder(domain)) return null;
        try {
            String className = name.replace('/', '.');
            return transformer.transformClassBytes(className, className, bytes);
        } catch (Throwable t) {
            ERRORS.add(t);
            t.printStackTrace();
            return null;
        }
    }

    /** The game and the mods load from class folders here; libraries load from jars. */
    private static boolean fromFolder(ProtectionDomain domain) {
        CodeSource source = domain == null ? null : domain.getCodeSource();
        return source != null && source.getLocation() != null && source.getLocation().getPath().endsWith("/");
    }
}
