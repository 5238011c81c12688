/*
 * Holds every tunable value of the mod as one YACL-serialized object, stored as JSON5 in the
 * platform config directory under knockback_optimizer.json5. init loads the file and writes it
 * straight back, and get returns the handler's current instance, whose public fields callers read
 * and write directly. applyPreset overwrites a fixed group of fields with one of seven presets and
 * then clamps the ranged fields through sanitize. sanitize runs only from applyPreset. Small
 * helpers clamp power to 0–20, clamp a value to 0–1 and square the match distance.
 */
package me.elroto.knockback_optimizer.config;

import dev.isxander.yacl3.config.v2.api.ConfigClassHandler;
import dev.isxander.yacl3.config.v2.api.SerialEntry;
import dev.isxander.yacl3.config.v2.api.serializer.GsonConfigSerializerBuilder;
import dev.isxander.yacl3.platform.YACLPlatform;

import java.nio.file.Path;

import net.minecraft.class_2960;
import net.minecraft.class_3532;

public final class KnockbackOptimizerConfig {

    public static final ConfigClassHandler<KnockbackOptimizerConfig> HANDLER = ConfigClassHandler.createBuilder(KnockbackOptimizerConfig.class)
            .id(class_2960.method_60655("knockback_optimizer", "config"))
            .serializer(config -> GsonConfigSerializerBuilder.create(config)
                    .setPath(configPath())
                    .setJson5(true)
                    .build()
            )
            .build();

    // Core
    @SerialEntry
    public boolean enabled = true;

    /**
     * Read by externalRecordCrystalBreak after enabled and enableExternalHooks have been checked.
     * Every preset sets it to true.
     */
    @SerialEntry
    public boolean predictCrystals = true;

    /**
     * The anchor counterpart, read by externalRecordAnchorExplosion. Every preset sets it to true.
     */
    @SerialEntry
    public boolean predictAnchors = true;

    /**
     * LITE and SUPER_LITE are the only presets that set this to false.
     */
    @SerialEntry
    public boolean predictServerExplosions = true;

    /**
     * Passed unchanged as the last argument of predictExplosion by both external hooks. No preset
     * changes it.
     */
    @SerialEntry
    public boolean allowAffectSelf = false;

    /**
     * No preset changes this flag or showToggleMessages.
     */
    @SerialEntry
    public boolean skipWhenSneakingForAnchors = true;

    /**
     * Bound to the "React to CSC and AO" checkbox. Both hooks check it before looking up the
     * world.
     */
    @SerialEntry
    public boolean enableExternalHooks = true;

    @SerialEntry
    public boolean showToggleMessages = true;

    // Power defaults
    @SerialEntry
    public float powerCrystal = 6.0f;

    /**
     * Read through clampedPower, so a value outside 0–20 is cut to the nearer bound. No preset
     * changes any power field.
     */
    @SerialEntry
    public float powerAnchor = 5.0f;

    /**
     * Neither presets nor sanitize change the server explosion power range.
     */
    @SerialEntry
    public float serverExplosionMinPower = 4.5f;

    @SerialEntry
    public float serverExplosionMaxPower = 6.5f;

    /**
     * sanitize clamps this float to 0.1–10, and presets keep whatever value it already has.
     */
    @SerialEntry
    public float explosionRadiusMultiplier = 2.0f;

    // Damage model
    @SerialEntry
    public boolean useExposure = true;

    /**
     * Presets choose FAST for LITE and SUPER_LITE, BALANCED for MED through VERY_HIGH, and
     * ACCURATE for ULTRA and EXTREME.
     */
    @SerialEntry
    public ExposureQuality exposureQuality = ExposureQuality.BALANCED;

    /**
     * sanitize keeps this in 0.25–20. Preset values run from 1.0 for SUPER_LITE up to 8.0 for
     * EXTREME.
     */
    @SerialEntry
    public double exposureSamplesPerBlock = 4.0d;

    /**
     * The six exposure fields form a min/max pair for each axis, and setExposureGrid writes them
     * together. sanitize clamps each one to 1–32 and then swaps any pair whose min exceeds its
     * max. For example, minX 9 and maxX 4 become 4 and 9.
     */
    @SerialEntry
    public int exposureMinX = 2;

    @SerialEntry
    public int exposureMaxX = 5;

    @SerialEntry
    public int exposureMinY = 2;

    @SerialEntry
    public int exposureMaxY = 6;

    @SerialEntry
    public int exposureMinZ = 2;

    @SerialEntry
    public int exposureMaxZ = 5;

    /**
     * EXTREME is the only preset that sets this to true.
     */
    @SerialEntry
    public boolean exposureFluidsBlock = false;

    /**
     * Every preset turns on all four of useBlastProtection, useShieldBlocking,
     * useKnockbackResistance and useFeatherFalling.
     */
    @SerialEntry
    public boolean useBlastProtection = true;

    /**
     * sanitize caps this at 0.95, while the shield and feather-falling factors are capped at 1.0.
     * Presets leave it unchanged.
     */
    @SerialEntry
    public double blastProtectionPerPiece = 0.6d;

    @SerialEntry
    public boolean useShieldBlocking = true;

    /**
     * sanitize clamps this to 0–1, and no preset changes it.
     */
    @SerialEntry
    public double shieldBlockingMultiplier = 0.35d;

    @SerialEntry
    public boolean useKnockbackResistance = true;

    @SerialEntry
    public boolean useFeatherFalling = true;

    /**
     * sanitize clamps both feather-falling values to 0–1, and no preset changes them.
     */
    @SerialEntry
    public double featherFallingPerLevel = 0.05d;

    @SerialEntry
    public double featherFallingMinMultiplier = 0.6d;

    // Knockback scalers
    @SerialEntry
    public double explosionHorizontalMultiplier = 1.0d;

    /**
     * Neither directional multiplier is changed by presets or clamped by sanitize, so any stored
     * value is kept.
     */
    @SerialEntry
    public double explosionVerticalMultiplier = 1.0d;

    // Runtime windows
    @SerialEntry
    public int predictTtlTicks = 12;

    /**
     * sanitize clamps all three tick windows to 1–240. Every preset makes stateTtlTicks longer
     * than predictTtlTicks, for example 26 against 12 in HIGH.
     */
    @SerialEntry
    public int stateTtlTicks = 26;

    @SerialEntry
    public int renderInfoTtlTicks = 3;

    /**
     * Callers read this as a squared value through matchDistanceSq. sanitize keeps it in 0.01–8,
     * and presets range from 0.60 for SUPER_LITE down to 0.30 for EXTREME.
     */
    @SerialEntry
    public double matchDistance = 0.4d;

    /**
     * sanitize clamps this to 0–4. Presets range from 0.30 down to 0.10.
     */
    @SerialEntry
    public float matchPowerEpsilon = 0.2f;

    /**
     * sanitize keeps this in 32–4096, and presets use values from 96 to 512.
     */
    @SerialEntry
    public int predictedCapacity = 192;

    // Motion model
    @SerialEntry
    public double maxOffset = 4.0d;

    /**
     * sanitize clamps spring to 0–2.
     */
    @SerialEntry
    public double spring = 0.10d;

    /**
     * sanitize caps dampXZ and dampY at 0.999 rather than 1.
     */
    @SerialEntry
    public double dampXZ = 0.62d;

    @SerialEntry
    public double dampY = 0.56d;

    /**
     * Every preset sets applyGravity to true and gravity to 0.08. sanitize bounds gravity to 0–2.
     */
    @SerialEntry
    public boolean applyGravity = true;

    @SerialEntry
    public double gravity = 0.08d;

    /**
     * Presets pair a smaller substepMax with a larger substepCap, from 1.10 with 6 for SUPER_LITE
     * to 0.20 with 48 for EXTREME. sanitize limits substepMax to 0.01–8 and substepCap to 1–256.
     */
    @SerialEntry
    public double substepMax = 0.35d;

    @SerialEntry
    public int substepCap = 20;

    /**
     * SUPER_LITE is the only preset that turns this off.
     */
    @SerialEntry
    public boolean resolveCollisions = true;

    @SerialEntry
    public double impulseClamp = 6.0d;

    /**
     * sanitize limits impulseClamp and the three velocity clamps to 0–64 each. Every preset sets
     * velocityClampYPos equal to velocityClampXZ.
     */
    @SerialEntry
    public double velocityClampXZ = 6.5d;

    @SerialEntry
    public double velocityClampYNeg = 4.0d;

    @SerialEntry
    public double velocityClampYPos = 6.5d;

    // Server acknowledgment handling
    @SerialEntry
    public int serverAckWindowTicks = 3;

    /**
     * sanitize clamps serverAckWindowTicks to 0–60, so EXTREME's value of 0 survives. All three
     * ack and overflow scales are clamped to 0–1.
     */
    @SerialEntry
    public double serverAckVelocityScale = 0.75d;

    @SerialEntry
    public double serverAckOffsetScale = 0.88d;

    /**
     * Presets raise this from 0.45 to 0.70 together with the ack scales.
     */
    @SerialEntry
    public double overflowVelocityScale = 0.55d;

    /**
     * Storing a preset applies nothing; only applyPreset copies its values into the fields. The
     * field defaults above equal the HIGH preset, not EXTREME, but for the exposure grid, which is
     * MED's.
     */
    @SerialEntry
    public Preset preset = Preset.EXTREME;

    /**
     * Calling save right after load writes the file from the in-memory instance, so a missing file
     * is created with these defaults.
     */
    public static void init() {
        HANDLER.load();
        HANDLER.save();
    }

    /**
     * Each hook and the config screen fetch the instance through this method each time they run.
     */
    public static KnockbackOptimizerConfig get() {
        return HANDLER.instance();
    }

    /**
     * A null preset changes nothing. Fields outside the switch keep their current values,
     * including enabled, the hook and sneak toggles, the powers, the radius and directional
     * multipliers, and the blast, shield and feather-falling factors. applyPreset does not save
     * the file.
     */
    public void applyPreset(Preset p) {
        if (p == null) return;
        this.preset = p;

        switch (p) {
            case LITE -> {
                this.predictCrystals = true;
                this.predictAnchors = true;
                this.predictServerExplosions = false;

                this.useExposure = true;
                this.exposureQuality = ExposureQuality.FAST;
                this.exposureSamplesPerBlock = 2.0d;
                setExposureGrid(2, 3, 2, 4, 2, 3);
                this.exposureFluidsBlock = false;

                this.useBlastProtection = true;
                this.useShieldBlocking = true;
                this.useKnockbackResistance = true;
                this.useFeatherFalling = true;

                this.predictTtlTicks = 10;
                this.stateTtlTicks = 18;
                this.renderInfoTtlTicks = 2;
                this.matchDistance = 0.50d;
                this.matchPowerEpsilon = 0.26f;
                this.predictedCapacity = 128;

                this.resolveCollisions = true;
                this.substepMax = 0.65d;
                this.substepCap = 10;

                this.maxOffset = 3.2d;
                this.spring = 0.09d;
                this.dampXZ = 0.58d;
                this.dampY = 0.52d;
                this.applyGravity = true;
                this.gravity = 0.08d;

                this.impulseClamp = 5.0d;
                this.velocityClampXZ = 5.8d;
                this.velocityClampYNeg = 3.5d;
                this.velocityClampYPos = 5.8d;

                this.serverAckWindowTicks = 4;
                this.serverAckVelocityScale = 0.68d;
                this.serverAckOffsetScale = 0.82d;

                this.overflowVelocityScale = 0.48d;
            }
            case SUPER_LITE -> {
                this.predictCrystals = true;
                this.predictAnchors = true;
                this.predictServerExplosions = false;

                this.useExposure = false;
                this.exposureQuality = ExposureQuality.FAST;
                this.exposureSamplesPerBlock = 1.0d;
                setExposureGrid(2, 2, 2, 2, 2, 2);
                this.exposureFluidsBlock = false;

                this.useBlastProtection = true;
                this.useShieldBlocking = true;
                this.useKnockbackResistance = true;
                this.useFeatherFalling = true;

                this.predictTtlTicks = 8;
                this.stateTtlTicks = 14;
                this.renderInfoTtlTicks = 2;
                this.matchDistance = 0.60d;
                this.matchPowerEpsilon = 0.30f;
                this.predictedCapacity = 96;

                this.resolveCollisions = false;
                this.substepMax = 1.10d;
                this.substepCap = 6;

                this.maxOffset = 2.8d;
                this.spring = 0.08d;
                this.dampXZ = 0.56d;
                this.dampY = 0.50d;
                this.applyGravity = true;
                this.gravity = 0.08d;

                this.impulseClamp = 4.5d;
                this.velocityClampXZ = 5.2d;
                this.velocityClampYNeg = 3.2d;
                this.velocityClampYPos = 5.2d;

                this.serverAckWindowTicks = 5;
                this.serverAckVelocityScale = 0.64d;
                this.serverAckOffsetScale = 0.80d;

                this.overflowVelocityScale = 0.45d;
            }
            case MED -> {
                this.predictCrystals = true;
                this.predictAnchors = true;
                this.predictServerExplosions = true;

                this.useExposure = true;
                this.exposureQuality = ExposureQuality.BALANCED;
                this.exposureSamplesPerBlock = 3.5d;
                setExposureGrid(2, 5, 2, 6, 2, 5);
                this.exposureFluidsBlock = false;

                this.useBlastProtection = true;
                this.useShieldBlocking = true;
                this.useKnockbackResistance = true;
                this.useFeatherFalling = true;

                this.predictTtlTicks = 12;
                this.stateTtlTicks = 24;
                this.renderInfoTtlTicks = 3;
                this.matchDistance = 0.42d;
                this.matchPowerEpsilon = 0.22f;
                this.predictedCapacity = 160;

                this.resolveCollisions = true;
                this.substepMax = 0.45d;
                this.substepCap = 16;

                this.maxOffset = 3.8d;
                this.spring = 0.10d;
                this.dampXZ = 0.60d;
                this.dampY = 0.54d;
                this.applyGravity = true;
                this.gravity = 0.08d;

                this.impulseClamp = 5.5d;
                this.velocityClampXZ = 6.2d;
                this.velocityClampYNeg = 3.8d;
                this.velocityClampYPos = 6.2d;

                this.serverAckWindowTicks = 3;
                this.serverAckVelocityScale = 0.72d;
                this.serverAckOffsetScale = 0.86d;

                this.overflowVelocityScale = 0.52d;
            }
            case HIGH -> {
                this.predictCrystals = true;
                this.predictAnchors = true;
                this.predictServerExplosions = true;

                this.useExposure = true;
                this.exposureQuality = ExposureQuality.BALANCED;
                this.exposureSamplesPerBlock = 4.0d;
                setExposureGrid(2, 6, 2, 7, 2, 6);
                this.exposureFluidsBlock = false;

                this.useBlastProtection = true;
                this.useShieldBlocking = true;
                this.useKnockbackResistance = true;
                this.useFeatherFalling = true;

                this.predictTtlTicks = 12;
                this.stateTtlTicks = 26;
                this.renderInfoTtlTicks = 3;
                this.matchDistance = 0.40d;
                this.matchPowerEpsilon = 0.20f;
                this.predictedCapacity = 192;

                this.resolveCollisions = true;
                this.substepMax = 0.35d;
                this.substepCap = 20;

                this.maxOffset = 4.0d;
                this.spring = 0.10d;
                this.dampXZ = 0.62d;
                this.dampY = 0.56d;
                this.applyGravity = true;
                this.gravity = 0.08d;

                this.impulseClamp = 6.0d;
                this.velocityClampXZ = 6.5d;
                this.velocityClampYNeg = 4.0d;
                this.velocityClampYPos = 6.5d;

                this.serverAckWindowTicks = 3;
                this.serverAckVelocityScale = 0.75d;
                this.serverAckOffsetScale = 0.88d;

                this.overflowVelocityScale = 0.55d;
            }
            case VERY_HIGH -> {
                this.predictCrystals = true;
                this.predictAnchors = true;
                this.predictServerExplosions = true;

                this.useExposure = true;
                this.exposureQuality = ExposureQuality.BALANCED;
                this.exposureSamplesPerBlock = 5.0d;
                setExposureGrid(2, 7, 2, 8, 2, 7);
                this.exposureFluidsBlock = false;

                this.useBlastProtection = true;
                this.useShieldBlocking = true;
                this.useKnockbackResistance = true;
                this.useFeatherFalling = true;

                this.predictTtlTicks = 14;
                this.stateTtlTicks = 28;
                this.renderInfoTtlTicks = 4;
                this.matchDistance = 0.38d;
                this.matchPowerEpsilon = 0.16f;
                this.predictedCapacity = 256;

                this.resolveCollisions = true;
                this.substepMax = 0.30d;
                this.substepCap = 28;

                this.maxOffset = 4.0d;
                this.spring = 0.10d;
                this.dampXZ = 0.64d;
                this.dampY = 0.58d;
                this.applyGravity = true;
                this.gravity = 0.08d;

                this.impulseClamp = 6.5d;
                this.velocityClampXZ = 6.8d;
                this.velocityClampYNeg = 4.0d;
                this.velocityClampYPos = 6.8d;

                this.serverAckWindowTicks = 2;
                this.serverAckVelocityScale = 0.82d;
                this.serverAckOffsetScale = 0.90d;

                this.overflowVelocityScale = 0.60d;
            }
            case ULTRA -> {
                this.predictCrystals = true;
                this.predictAnchors = true;
                this.predictServerExplosions = true;

                this.useExposure = true;
                this.exposureQuality = ExposureQuality.ACCURATE;
                this.exposureSamplesPerBlock = 6.0d;
                setExposureGrid(3, 8, 3, 10, 3, 8);
                this.exposureFluidsBlock = false;

                this.useBlastProtection = true;
                this.useShieldBlocking = true;
                this.useKnockbackResistance = true;
                this.useFeatherFalling = true;

                this.predictTtlTicks = 16;
                this.stateTtlTicks = 30;
                this.renderInfoTtlTicks = 5;
                this.matchDistance = 0.34d;
                this.matchPowerEpsilon = 0.12f;
                this.predictedCapacity = 384;

                this.resolveCollisions = true;
                this.substepMax = 0.25d;
                this.substepCap = 36;

                this.maxOffset = 4.2d;
                this.spring = 0.11d;
                this.dampXZ = 0.68d;
                this.dampY = 0.62d;
                this.applyGravity = true;
                this.gravity = 0.08d;

                this.impulseClamp = 7.0d;
                this.velocityClampXZ = 7.0d;
                this.velocityClampYNeg = 4.2d;
                this.velocityClampYPos = 7.0d;

                this.serverAckWindowTicks = 1;
                this.serverAckVelocityScale = 0.90d;
                this.serverAckOffsetScale = 0.94d;

                this.overflowVelocityScale = 0.66d;
            }
            case EXTREME -> {
                this.predictCrystals = true;
                this.predictAnchors = true;
                this.predictServerExplosions = true;

                this.useExposure = true;
                this.exposureQuality = ExposureQuality.ACCURATE;
                this.exposureSamplesPerBlock = 8.0d;
                setExposureGrid(3, 10, 3, 12, 3, 10);
                this.exposureFluidsBlock = true;

                this.useBlastProtection = true;
                this.useShieldBlocking = true;
                this.useKnockbackResistance = true;
                this.useFeatherFalling = true;

                this.predictTtlTicks = 18;
                this.stateTtlTicks = 34;
                this.renderInfoTtlTicks = 6;
                this.matchDistance = 0.30d;
                this.matchPowerEpsilon = 0.10f;
                this.predictedCapacity = 512;

                this.resolveCollisions = true;
                this.substepMax = 0.20d;
                this.substepCap = 48;

                this.maxOffset = 4.5d;
                this.spring = 0.12d;
                this.dampXZ = 0.70d;
                this.dampY = 0.64d;
                this.applyGravity = true;
                this.gravity = 0.08d;

                this.impulseClamp = 7.5d;
                this.velocityClampXZ = 7.5d;
                this.velocityClampYNeg = 4.5d;
                this.velocityClampYPos = 7.5d;

                this.serverAckWindowTicks = 0;
                this.serverAckVelocityScale = 0.95d;
                this.serverAckOffsetScale = 0.97d;

                this.overflowVelocityScale = 0.70d;
            }
        }

        // Clamping after the switch also pulls into range any out-of-range values in fields that
        // the preset did not set.
        sanitize();
    }

    /**
     * A negative distance counts as 0 before squaring. For example, 0.4 gives 0.16 and -1 gives 0.
     */
    public double matchDistanceSq() {
        double d = Math.max(0.0d, this.matchDistance);
        return d * d;
    }

    /**
     * For example, 25 becomes 20, -1 becomes 0, and 6.0 stays 6.0.
     */
    public float clampedPower(float value) {
        return class_3532.method_15363(value, 0.0f, 20.0f);
    }

    /**
     * For example, 1.3 gives 1.0 and -0.2 gives 0.0.
     */
    public double clamped01(double value) {
        return class_3532.method_15350(value, 0.0d, 1.0d);
    }

    /**
     * Resolved when the handler's serializer is built.
     */
    private static Path configPath() {
        return YACLPlatform.getConfigDir().resolve("knockback_optimizer.json5");
    }

    /**
     * Arguments come in min-then-max order for X, Y and Z. For example, (2, 6, 2, 7, 2, 6) gives X
     * 2–6, Y 2–7 and Z 2–6.
     */
    private void setExposureGrid(int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
        this.exposureMinX = minX;
        this.exposureMaxX = maxX;
        this.exposureMinY = minY;
        this.exposureMaxY = maxY;
        this.exposureMinZ = minZ;
        this.exposureMaxZ = maxZ;
    }

    private void sanitize() {
        this.exposureSamplesPerBlock = class_3532.method_15350(this.exposureSamplesPerBlock, 0.25d, 20.0d);
        this.exposureMinX = clampInt(this.exposureMinX, 1, 32);
        this.exposureMaxX = clampInt(this.exposureMaxX, 1, 32);
        this.exposureMinY = clampInt(this.exposureMinY, 1, 32);
        this.exposureMaxY = clampInt(this.exposureMaxY, 1, 32);
        this.exposureMinZ = clampInt(this.exposureMinZ, 1, 32);
        this.exposureMaxZ = clampInt(this.exposureMaxZ, 1, 32);

        // The swaps run after clamping, so they only reorder values that are already in 1–32.
        if (this.exposureMinX > this.exposureMaxX) {
            int t = this.exposureMinX;
            this.exposureMinX = this.exposureMaxX;
            this.exposureMaxX = t;
        }
        if (this.exposureMinY > this.exposureMaxY) {
            int t = this.exposureMinY;
            this.exposureMinY = this.exposureMaxY;
            this.exposureMaxY = t;
        }
        if (this.exposureMinZ > this.exposureMaxZ) {
            int t = this.exposureMinZ;
            this.exposureMinZ = this.exposureMaxZ;
            this.exposureMaxZ = t;
        }

        this.blastProtectionPerPiece = class_3532.method_15350(this.blastProtectionPerPiece, 0.0d, 0.95d);
        this.shieldBlockingMultiplier = class_3532.method_15350(this.shieldBlockingMultiplier, 0.0d, 1.0d);
        this.featherFallingPerLevel = class_3532.method_15350(this.featherFallingPerLevel, 0.0d, 1.0d);
        this.featherFallingMinMultiplier = class_3532.method_15350(this.featherFallingMinMultiplier, 0.0d, 1.0d);

        this.explosionRadiusMultiplier = class_3532.method_15363(this.explosionRadiusMultiplier, 0.1f, 10.0f);

        // The lower bound of 0.01 keeps matchDistanceSq above zero, at least 0.0001.
        this.matchDistance = class_3532.method_15350(this.matchDistance, 0.01d, 8.0d);
        this.matchPowerEpsilon = class_3532.method_15363(this.matchPowerEpsilon, 0.0f, 4.0f);
        this.predictedCapacity = clampInt(this.predictedCapacity, 32, 4096);

        this.predictTtlTicks = clampInt(this.predictTtlTicks, 1, 240);
        this.stateTtlTicks = clampInt(this.stateTtlTicks, 1, 240);
        this.renderInfoTtlTicks = clampInt(this.renderInfoTtlTicks, 1, 240);

        this.maxOffset = class_3532.method_15350(this.maxOffset, 0.0d, 64.0d);
        this.spring = class_3532.method_15350(this.spring, 0.0d, 2.0d);
        this.dampXZ = class_3532.method_15350(this.dampXZ, 0.0d, 0.999d);
        this.dampY = class_3532.method_15350(this.dampY, 0.0d, 0.999d);
        this.gravity = class_3532.method_15350(this.gravity, 0.0d, 2.0d);
        this.substepMax = class_3532.method_15350(this.substepMax, 0.01d, 8.0d);
        this.substepCap = clampInt(this.substepCap, 1, 256);

        this.impulseClamp = class_3532.method_15350(this.impulseClamp, 0.0d, 64.0d);
        this.velocityClampXZ = class_3532.method_15350(this.velocityClampXZ, 0.0d, 64.0d);
        this.velocityClampYNeg = class_3532.method_15350(this.velocityClampYNeg, 0.0d, 64.0d);
        this.velocityClampYPos = class_3532.method_15350(this.velocityClampYPos, 0.0d, 64.0d);

        // A lower bound of 0 keeps EXTREME's zero-tick window.
        this.serverAckWindowTicks = clampInt(this.serverAckWindowTicks, 0, 60);
        this.serverAckVelocityScale = class_3532.method_15350(this.serverAckVelocityScale, 0.0d, 1.0d);
        this.serverAckOffsetScale = class_3532.method_15350(this.serverAckOffsetScale, 0.0d, 1.0d);
        this.overflowVelocityScale = class_3532.method_15350(this.overflowVelocityScale, 0.0d, 1.0d);
    }

    /**
     * min is checked first, so if min exceeded max the result would be min. Every call here passes
     * min below max.
     */
    private static int clampInt(int v, int min, int max) {
        if (v < min) return min;
        if (v > max) return max;
        return v;
    }

    /**
     * applyPreset matches these constants by name. A constant without a case there would only be
     * stored and sanitized.
     */
    public enum Preset {
        EXTREME,
        ULTRA,
        VERY_HIGH,
        HIGH,
        MED,
        LITE,
        SUPER_LITE
    }

    public enum ExposureQuality {
        FAST,
        BALANCED,
        ACCURATE
    }
}
