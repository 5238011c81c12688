/*
 * Predicts knockback for drawing only. applyPredictedVelocityAt seeds a state per entity id, and
 * tick steps each state through gravity, a spring toward zero, velocity clamps, collision-checked
 * substeps and damping. getRenderOffset then blends and fades the result for the renderer. A
 * server velocity starts a hand-over that shrinks the offset to nothing over the ack window, and a
 * server position stops the motion and cuts the remaining life to one fade. A queue of locally
 * predicted explosions lets the matching server explosion be skipped once. tickCount is the shared
 * clock for every expiry.
 */
package me.elroto.knockback_optimizer.core;

import java.util.ArrayDeque;
import java.util.IdentityHashMap;
import java.util.Map;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;

/**
 * Keeps the render-only knockback of every entity: the explosions predicted on this client, one
 * offset state per entity that moves by its own small motion model, the render states that ask for
 * those offsets, and the hand-over to the real motion once the server answers. Everything runs on
 * the client thread, once per tick and once per rendered entity.
 */
public final class RenderKnockbackManager {
    /** Ticks over which an offset fades out before its state ends. */
    private static final int FADE_TICKS = 4;
    /** The game's own player physics, used to step a player's motion ahead of time. */
    private static final double GRAVITY = 0.08;
    /**
     * Each predicted tick adds gravity before the move. After the move it scales vertical speed by
     * VERTICAL_DRAG, and horizontal speed by GROUND_DRAG if the move ended on the ground, else by
     * AIR_DRAG: 0.5 becomes 0.273 on the ground and 0.455 in the air.
     */
    private static final double VERTICAL_DRAG = 0.98;
    private static final double AIR_DRAG = 0.91;
    private static final double GROUND_DRAG = 0.546;
    /** How far below the box the ground is looked for. */
    private static final double GROUND_PROBE = 1.0E-3;
    /** Vertical moves go first, so a box lands before it slides. */
    private static final int[] MOVE_ORDER = {1, 0, 2};

    /**
     * Keyed by entity id. An entry goes when its entity is no longer in the world or when advance
     * reports the end of its life.
     */
    private static final Int2ObjectOpenHashMap<RenderKnockbackState> STATES = new Int2ObjectOpenHashMap<>();
    /**
     * Holds the last velocity the server sent for each entity id, kept even when no state exists
     * so getBestMotion can use it. An entry expires after stateTtlTicks.
     */
    private static final Int2ObjectOpenHashMap<ServerVelocity> SERVER_VELOCITIES = new Int2ObjectOpenHashMap<>();
    /**
     * Oldest first: records are appended at the tail, trimmed from the head, and scanned in that
     * order when matching.
     */
    private static final ArrayDeque<PredictedExplosion> PREDICTED = new ArrayDeque<>();
    /** Render states are reused objects without their own equality, so they are looked up by identity. */
    private static final Map<Object, RenderStateInfo> RENDER_INFO = new IdentityHashMap<>();
    /**
     * Compared by reference each tick; any different world object, including null, clears all
     * state.
     */
    private static class_638 lastWorld;
    /**
     * The clock for every stamp here. It advances only in tick, and only while the mod is enabled
     * with a world; clear does not reset it.
     */
    private static long tickCount;

    private RenderKnockbackManager() {
    }

    /** Where a player will be after some ticks of its own motion. */
    public static final class FutureMotion {
        public final class_243 pos;
        public final class_243 eyePos;
        public final class_243 velocity;
        public final class_238 box;
        public final boolean onGround;

        FutureMotion(class_243 pos, class_243 eyePos, class_243 velocity, class_238 box, boolean onGround) {
            this.pos = pos;
            this.eyePos = eyePos;
            this.velocity = velocity;
            this.box = box;
            this.onGround = onGround;
        }
    }

    /** The entity and tick progress that a render state was last built for. */
    public static final class RenderStateInfo {
        public final int entityId;
        public final float tickProgress;
        /**
         * Read only for expiry against tickCount.
         */
        private final long tick;

        RenderStateInfo(int entityId, float tickProgress, long tick) {
            this.entityId = entityId;
            this.tickProgress = tickProgress;
            this.tick = tick;
        }
    }

    private record PredictedExplosion(double x, double y, double z, float power, long tick) {
    }

    private record ServerVelocity(class_243 velocity, long tick) {
    }

    /**
     * Advances every state by one tick. Entity ids only mean something within one world, so a new
     * world, like a disabled mod, drops everything.
     */
    public static void tick(class_310 client) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        class_638 world = client.field_1687;
        if (world != lastWorld || !cfg.enabled) {
            clear();
            lastWorld = world;
        }
        if (world == null || !cfg.enabled) return;

        tickCount++;
        expirePredicted(cfg);
        // Info stamped at tick 10 with renderInfoTtlTicks 2 survives ticks 11 and 12 and is swept
        // at tick 13, where 13 − 10 > 2.
        RENDER_INFO.values().removeIf(info -> tickCount - info.tick > cfg.renderInfoTtlTicks);
        // An old server velocity no longer tells how the entity moves.
        SERVER_VELOCITIES.values().removeIf(v -> tickCount - v.tick > cfg.stateTtlTicks);
        // Removal happens in the same pass. A vanished entity or a state that advance ends is
        // dropped, and every other state has been stepped once.
        STATES.int2ObjectEntrySet().removeIf(e -> {
            class_1297 entity = world.method_8469(e.getIntKey());
            return entity == null || !advance(e.getValue(), entity, world, cfg);
        });
    }

    /** Settings changed on the screen take effect at once. */
    public static void onConfigReload() {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        // Disabling empties every map now instead of on the next tick, and a smaller
        // predictedCapacity drops the oldest records at once.
        if (!cfg.enabled) clear();
        trimPredicted(cfg);
    }

    /**
     * Records an explosion this client predicted. Returns false, recording nothing, when an
     * unexpired record already matches it, so one explosion reported twice is predicted once.
     */
    public static boolean recordPredictedExplosion(double x, double y, double z, float power) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        // Expiring first keeps an outdated record from blocking a new one at the same place.
        expirePredicted(cfg);
        if (findPredicted(x, y, z, power, cfg) != null) return false;
        PREDICTED.addLast(new PredictedExplosion(x, y, z, power, tickCount));
        // The trim removes from the head, so the new record survives unless predictedCapacity is
        // 0; true is returned either way.
        trimPredicted(cfg);
        return true;
    }

    /**
     * False when the server's explosion was already predicted here; its record is then used up.
     */
    public static boolean shouldProcessCreateExplosion(double x, double y, double z, float power) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        expirePredicted(cfg);
        PredictedExplosion match = findPredicted(x, y, z, power, cfg);
        if (match == null) return true;
        // Records compare by value, and the first match in queue order is the one removed. Another
        // close record stays for a later report.
        PREDICTED.remove(match);
        return false;
    }

    /**
     * Ticks until an action of the local player takes effect on the server: the one-way part of
     * the local player's latency, whoever the action hits.
     */
    public static int estimateActionDelayTicks(class_1657 player) {
        // Half the round trip in 50 ms ticks, rounded up: 150 ms gives 150 / 2 / 50 = 1.5, so 2
        // ticks.
        return (int) Math.ceil(latencyMillis(class_310.method_1551().field_1724) / 2.0 / 50.0);
    }

    /** The player's round trip in ticks, rounded up; 0 when the player list does not know it. */
    public static int estimateRoundTripTicks(class_1657 player) {
        // 301 ms gives 6.02, so 7 ticks.
        return (int) Math.ceil(latencyMillis(player) / 50.0);
    }

    private static int latencyMillis(class_1657 player) {
        class_634 network = class_310.method_1551().method_1562();
        if (player == null || network == null) return 0;
        class_640 entry = network.method_2871(player.method_5667());
        // A negative reported latency counts as 0.
        return entry == null ? 0 : Math.max(0, entry.method_2959());
    }

    /**
     * Steps the player's own motion the given ticks ahead with the game's gravity and drag; the
     * world's blocks stop it. Null when there is nothing to step.
     */
    public static FutureMotion predictFutureMotion(class_1657 player, class_638 world, int ticks) {
        if (player == null || world == null || ticks <= 0) return null;
        class_243 v = getBestMotion(player);
        class_238 box = player.method_5829();
        double[] offset = new double[3];
        double[] velocity = {v.field_1352, v.field_1351, v.field_1350};
        boolean onGround = player.method_24828();
        for (int t = 0; t < ticks; t++) {
            velocity[1] -= GRAVITY;
            // The whole velocity is one step, passed as a copy so that a blocked axis zeroes both
            // the copy and the real velocity. onGround then holds only whether this tick's
            // downward move was stopped.
            onGround = move(world, player, box, offset, velocity.clone(), velocity, true);
            double drag = onGround ? GROUND_DRAG : AIR_DRAG;
            velocity[0] *= drag;
            velocity[1] *= VERTICAL_DRAG;
            velocity[2] *= drag;
        }
        class_243 moved = vec(offset);
        // Position, eye position and box all shift by the same accumulated offset, so they stay
        // consistent with one another.
        return new FutureMotion(player.method_43390().method_1019(moved), player.method_33571().method_1019(moved),
                vec(velocity), box.method_997(moved), onGround);
    }

    /**
     * The best known velocity of a player: the local player's own; for the others the last velocity
     * the server sent, else the change of position over the last tick.
     */
    public static class_243 getBestMotion(class_1657 player) {
        class_1657 local = class_310.method_1551().field_1724;
        // Players are compared by entity id, not by reference.
        if (local != null && local.method_5628() == player.method_5628()) return player.method_18798();
        ServerVelocity server = SERVER_VELOCITIES.get(player.method_5628());
        if (server != null) return server.velocity;
        class_243 pos = player.method_43390();
        // One tick's displacement serves as the velocity, in blocks per tick; a player who has not
        // moved reads as zero.
        return new class_243(pos.field_1352 - player.field_6014, pos.field_1351 - player.field_6036, pos.field_1350 - player.field_5969);
    }

    /**
     * Starts or refreshes the entity's state with the predicted velocity that its own motion does
     * not already give. It lives keepAliveTicks and fades out over its last ticks.
     */
    public static void applyPredictedVelocityAt(int id, class_243 pos, class_243 velocity, class_238 box, boolean onGround, int keepAliveTicks) {
        class_638 world = class_310.method_1551().field_1687;
        if (!KnockbackOptimizerConfig.get().enabled || world == null) return;
        // For a player, only the part beyond its own motion is added: a predicted 0.8 east on a
        // player already moving 0.3 east adds 0.5. An unknown id or a non-player takes the full
        // velocity.
        class_243 extra = world.method_8469(id) instanceof class_1657 player ? velocity.method_1020(getBestMotion(player)) : velocity;
        // Standing on the ground, a downward push moves nothing.
        if (onGround && extra.field_1351 < 0.0) extra = new class_243(extra.field_1352, 0.0, extra.field_1350);

        // The fade never outlasts the life: keepAliveTicks 2 gives a fade of 2, and 20 gives 4.
        int fade = Math.min(FADE_TICKS, keepAliveTicks);
        RenderKnockbackState state = STATES.get(id);
        if (state == null) {
            // A new state's offset starts at zero and grows only as advance moves it.
            STATES.put(id, new RenderKnockbackState(class_243.field_1353, extra, keepAliveTicks, fade));
            return;
        }
        // A second explosion adds to the motion the offset already has, and waits for its own answer.
        state.velocity = state.velocity.method_1019(extra);
        state.age = 0;
        state.maxAge = keepAliveTicks;
        state.fadeTicks = fade;
        // −1 marks the prediction as not yet acknowledged, so the next server velocity starts a
        // fresh hand-over.
        state.serverAckAge = -1;
    }

    /** The offset to draw the entity at, between the last two ticks; zero where there is none. */
    public static class_243 getRenderOffset(class_1297 entity, float tickProgress) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        RenderKnockbackState state = entity == null || !cfg.enabled ? null : STATES.get(entity.method_5628());
        if (state == null) return class_243.field_1353;
        // A linear blend from the previous tick's offset to the current one: 0.2 and 0.6 at
        // progress 0.5 give 0.4.
        class_243 offset = state.prevOffset.method_1019(state.offset.method_1020(state.prevOffset).method_1021(tickProgress));
        int left = Math.min(state.maxAge, cfg.stateTtlTicks) - state.age;
        // The fade factor is ticks left over fadeTicks, kept between 0 and 1. With a life of 10
        // and a fade of 4, age 7 leaves 3 and scales by 0.75, while age 5 draws at full size. The
        // max with 1 keeps a fade of 0 from dividing by zero.
        return offset.method_1021(class_3532.method_15350(left / (double) Math.max(1, state.fadeTicks), 0.0, 1.0));
    }

    public static void onRenderStateUpdated(Object state, int entityId, float tickProgress) {
        // One entry per render state object; a reused object overwrites its earlier entry and gets
        // a fresh stamp.
        RENDER_INFO.put(state, new RenderStateInfo(entityId, tickProgress, tickCount));
    }

    /** Null for a render state never stored, or stored longer ago than renderInfoTtlTicks. */
    public static RenderStateInfo getRenderStateInfo(Object state) {
        RenderStateInfo info = RENDER_INFO.get(state);
        // Repeats the sweep's expiry test at read time, so a TTL lowered between ticks already
        // applies here.
        if (info == null || tickCount - info.tick > KnockbackOptimizerConfig.get().renderInfoTtlTicks) return null;
        return info;
    }

    /**
     * The server's velocity acknowledges a live prediction: the server's motion now carries the
     * knockback, so the offset hands over to it over the ack window. A null velocity acknowledges
     * without a vector.
     */
    public static void onServerVelocity(int entityId, class_243 velocity) {
        // The velocity is stored even when no state exists, for getBestMotion.
        if (velocity != null) SERVER_VELOCITIES.put(entityId, new ServerVelocity(velocity, tickCount));
        RenderKnockbackState state = STATES.get(entityId);
        // Only the first velocity after a prediction acts. Later ones just update the stored
        // velocity until applyPredictedVelocityAt resets serverAckAge.
        if (state == null || state.serverAckAge >= 0) return;
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        state.serverAckAge = 0;
        // Both scales apply once, before the first hand-over step at ack age 0.
        state.offset = state.offset.method_1021(cfg.serverAckOffsetScale);
        state.velocity = state.velocity.method_1021(cfg.serverAckVelocityScale);
        handOver(state, cfg);
    }

    /** The server's position now holds the knockback: the offset stops and fades out. */
    public static void onAuthoritativePosition(int entityId) {
        RenderKnockbackState state = STATES.get(entityId);
        if (state == null) return;
        state.velocity = class_243.field_1353;
        // Cuts the remaining life to one fade length: age 3, fade 4 and maxAge 20 give maxAge 7,
        // so the drawn offset scales down over the next 4 ticks. A life that is already shorter is
        // kept.
        state.maxAge = Math.min(state.maxAge, state.age + state.fadeTicks);
    }

    /**
     * One tick of the motion model. False once the state has ended.
     */
    private static boolean advance(RenderKnockbackState state, class_1297 entity, class_638 world, KnockbackOptimizerConfig cfg) {
        // Saved before anything changes, so getRenderOffset blends from last tick's offset to this
        // tick's.
        state.prevOffset = state.offset;
        state.age++;
        // stateTtlTicks caps every life, whatever keepAliveTicks asked for.
        if (state.age >= Math.min(state.maxAge, cfg.stateTtlTicks)) return false;
        if (state.serverAckAge >= 0) {
            state.serverAckAge++;
            handOver(state, cfg);
        }

        class_238 box = entity.method_5829();
        class_243 v = state.velocity;
        // Gravity pulls only while nothing stands just below the box.
        if (cfg.applyGravity && world.method_8587(entity, box.method_997(state.offset.method_1031(0.0, -GROUND_PROBE, 0.0)))) {
            v = v.method_1031(0.0, -cfg.gravity, 0.0);
        }
        // The spring pulls the drawn entity back toward its real position.
        v = clampVelocity(v.method_1020(state.offset.method_1021(cfg.spring)), cfg);

        // Uses enough substeps that none is longer than substepMax: a length of 1.0 with
        // substepMax 0.25 gives 4 steps of 0.25. Zero velocity still gives 1 step of zero.
        int substeps = Math.max(1, (int) Math.ceil(v.method_1033() / cfg.substepMax));
        double[] step = {v.field_1352 / substeps, v.field_1351 / substeps, v.field_1350 / substeps};
        double[] offset = {state.offset.field_1352, state.offset.field_1351, state.offset.field_1350};
        double[] velocity = {v.field_1352, v.field_1351, v.field_1350};
        // Past the cap the rest of this tick's motion is dropped.
        for (int i = 0; i < Math.min(substeps, cfg.substepCap); i++) {
            // All substeps share the step array, so an axis blocked once is skipped for the rest
            // of the tick.
            move(world, entity, box, offset, step, velocity, cfg.resolveCollisions);
        }

        class_243 moved = vec(offset);
        double length = moved.method_1033();
        // Scaled back along its own direction: a length of 3 with maxOffset 2 is multiplied by
        // 2/3.
        state.offset = length > cfg.maxOffset ? moved.method_1021(cfg.maxOffset / length) : moved;
        // Damping uses the velocity after collisions, so a blocked axis stays at zero.
        state.velocity = new class_243(velocity[0] * cfg.dampXZ, velocity[1] * cfg.dampY, velocity[2] * cfg.dampXZ);
        return true;
    }

    /**
     * Over the ack window the offset shrinks to nothing, one equal part a tick; at its end the
     * velocity left is the overflow past the server's answer.
     */
    private static void handOver(RenderKnockbackState state, KnockbackOptimizerConfig cfg) {
        // With a window of 3 from ack age 0, the offset is multiplied by 3/4, 2/3, 1/2 and then 0.
        // That leaves 3/4, 1/2, 1/4 and 0 of it: equal parts, when nothing else moves it.
        int left = cfg.serverAckWindowTicks - state.serverAckAge;
        // Past the window nothing more is scaled.
        if (left < 0) return;
        state.offset = state.offset.method_1021(left / (left + 1.0));
        if (left == 0) state.velocity = state.velocity.method_1021(cfg.overflowVelocityScale);
    }

    /**
     * Moves the box's offset by one step, axis by axis. With collisions, an axis whose move would
     * put the box into a block stays and loses its velocity. True when a downward move was stopped.
     */
    private static boolean move(class_638 world, class_1297 entity, class_238 box, double[] offset, double[] step, double[] velocity, boolean collide) {
        boolean landed = false;
        for (int axis : MOVE_ORDER) {
            // A zero step is never collision-tested.
            if (step[axis] == 0.0) continue;
            offset[axis] += step[axis];
            // The test uses the whole box moved by the accumulated offset, including the earlier
            // axes of this same step.
            if (collide && !world.method_8587(entity, box.method_997(vec(offset)))) {
                offset[axis] -= step[axis];
                // Only a stopped downward move counts as landing; a blocked rise or slide does
                // not.
                landed |= axis == 1 && step[axis] < 0.0;
                step[axis] = 0.0;
                velocity[axis] = 0.0;
            }
        }
        return landed;
    }

    private static class_243 clampVelocity(class_243 v, KnockbackOptimizerConfig cfg) {
        double horizontal = Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350);
        // Horizontal speed is scaled as one vector, keeping its direction: (3, 4) with a limit of
        // 1 becomes (0.6, 0.8). Vertical speed is clamped on its own, with separate up and down
        // limits.
        double scale = horizontal > cfg.velocityClampXZ ? cfg.velocityClampXZ / horizontal : 1.0;
        double y = class_3532.method_15350(v.field_1351, -cfg.velocityClampYNeg, cfg.velocityClampYPos);
        return new class_243(v.field_1352 * scale, y, v.field_1350 * scale);
    }

    private static PredictedExplosion findPredicted(double x, double y, double z, float power, KnockbackOptimizerConfig cfg) {
        for (PredictedExplosion p : PREDICTED) {
            double dx = p.x - x, dy = p.y - y, dz = p.z - z;
            // Comparing squared distance with matchDistanceSq needs no square root; the power must
            // also be within matchPowerEpsilon.
            if (dx * dx + dy * dy + dz * dz <= cfg.matchDistanceSq() && Math.abs(p.power - power) <= cfg.matchPowerEpsilon) return p;
        }
        return null;
    }

    private static void expirePredicted(KnockbackOptimizerConfig cfg) {
        // A record is dropped once it is more than predictTtlTicks ticks old.
        // ExplosionPredictionTest sees a match after 12 ticks and none after 13.
        PREDICTED.removeIf(p -> tickCount - p.tick > cfg.predictTtlTicks);
    }

    /** The oldest records go first. */
    private static void trimPredicted(KnockbackOptimizerConfig cfg) {
        while (PREDICTED.size() > cfg.predictedCapacity) PREDICTED.removeFirst();
    }

    private static void clear() {
        // tickCount and lastWorld are left as they are, so stamps keep increasing across clears.
        STATES.clear();
        SERVER_VELOCITIES.clear();
        PREDICTED.clear();
        RENDER_INFO.clear();
    }

    private static class_243 vec(double[] v) {
        return new class_243(v[0], v[1], v[2]);
    }
}
