package me.elroto.knockback_optimizer.core;

import net.minecraft.class_243;

/**
 * Holds per-entity render-only knockback motion.
 */
public final class RenderKnockbackState {
    public class_243 offset;
    /**
     * The offset of the tick before, which rendering interpolates from.
     */
    public class_243 prevOffset;
    public class_243 velocity;
    public int age;
    public int maxAge;
    public int fadeTicks;
    /**
     * Stays -1 from construction until something assigns it.
     */
    public int serverAckAge;

    /**
     * Age always starts at 0.
     */
    public RenderKnockbackState(class_243 offset, class_243 velocity, int maxAge, int fadeTicks) {
        this.offset = offset;
        this.prevOffset = offset;
        this.velocity = velocity;
        this.age = 0;
        this.maxAge = maxAge;
        this.fadeTicks = fadeTicks;
        this.serverAckAge = -1;
    }
}
