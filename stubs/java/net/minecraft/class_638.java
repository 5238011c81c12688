package net.minecraft;

/** Stand-in for Minecraft's ClientWorld (intermediary class_638); not the game's code. */
public class class_638 extends class_1937 {

    public class_638(class_5321<class_1937> dimension) {
        super(dimension);
    }

    /** Ticks every entity of the world, as the client does once a tick. */
    public void method_18116() {
        for (class_1297 e : method_18112()) e.method_5773();
    }

    /**
     * createExplosion, as the client runs it when the server announces an explosion. The client
     * only shows its effects, which the stand-in does not draw.
     */
    public void method_8454(class_1297 entity, class_1282 damageSource, class_5362 behavior, double x, double y, double z,
                            float power, boolean createFire, class_1937.class_7867 sourceType, class_2394 smallParticle,
                            class_2394 largeParticle, class_6012 blockParticles, class_6880<class_3414> soundEvent) {
    }
}
