/*
 * Returns the fraction, from 0 to 1, of rays cast from points in a box toward the explosion that
 * come back with the miss type. FAST mode casts a single ray from the box center and gives 0 or 1.
 * Other modes cast a grid of rays: a fixed vanilla-style grid when fluids do not block, and a
 * density-based configurable grid when they do. Exposure switched off yields 1.0, and any null
 * input yields 0.0.
 */
package me.elroto.knockback_optimizer.core;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;

import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_638;

/**
 * Casts rays to sample how much of the target's hitbox is exposed to the explosion center.
 */
public final class ExposureSampler {
    private ExposureSampler() {
    }

    /**
     * Measures against the entity's current box rather than a predicted one.
     */
    public static double sampleExposure(class_638 world, class_243 explosionPos, class_1297 entity) {
        if (entity == null) {
            return 0.0;
        }
        return sampleExposure(world, explosionPos, entity, entity.method_5829());
    }

    public static double sampleExposure(class_638 world, class_243 explosionPos, class_1297 entity, class_238 box) {
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        if (!cfg.useExposure) {
            return 1.0;
        }
        // The disabled check comes first, so with exposure off even null inputs return 1.0.
        if (world == null || explosionPos == null || entity == null || box == null) {
            return 0.0;
        }

        if (cfg.exposureQuality == KnockbackOptimizerConfig.ExposureQuality.FAST) {
            class_243 center = box.method_1005();
            // The fluid mode follows `exposureFluidsBlock`, the same switch that chooses between
            // the two grid samplers.
            class_3959 ctx = new class_3959(center, explosionPos,
                    class_3959.class_3960.field_17558,
                    cfg.exposureFluidsBlock ? class_3959.class_242.field_1347 : class_3959.class_242.field_1348,
                    entity);
            class_239 hit = world.method_17742(ctx);
            return hit.method_17783() == class_239.class_240.field_1333 ? 1.0 : 0.0;
        }

        // The vanilla grid always casts with fluid mode `field_1348`, while the configurable grid
        // uses `field_1347`.
        return cfg.exposureFluidsBlock
                ? sampleConfigurable(world, explosionPos, entity, box)
                : sampleVanilla(world, explosionPos, entity, box);
    }

    private static double sampleVanilla(class_638 world, class_243 explosionPos, class_1297 entity, class_238 box) {
        // Example: width 0.6 gives a step of 1 / (1.2 + 1) ≈ 0.4545, and height 1.8 gives 1 / 4.6
        // ≈ 0.217. That yields 3 x samples, 5 y samples and 3 z samples, 45 rays in all.
        double xStep = 1.0 / ((box.field_1320 - box.field_1323) * 2.0 + 1.0);
        double yStep = 1.0 / ((box.field_1325 - box.field_1322) * 2.0 + 1.0);
        double zStep = 1.0 / ((box.field_1324 - box.field_1321) * 2.0 + 1.0);
        // Centers the x and z sample rows inside the box. For step 0.4545, floor(2.2) = 2, 2 ×
        // 0.4545 ≈ 0.909, and the offset is (1 - 0.909) / 2 ≈ 0.045. The y axis gets no offset.
        double xOffset = (1.0 - Math.floor(1.0 / xStep) * xStep) / 2.0;
        double zOffset = (1.0 - Math.floor(1.0 / zStep) * zStep) / 2.0;

        // A negative step comes only from a box whose max lies below its min by more than half a
        // block. It would make the loops below run forever.
        if (xStep < 0.0 || yStep < 0.0 || zStep < 0.0) {
            return 0.0;
        }

        int total = 0;
        int visible = 0;
        // The loops run while the counter is at most 1.0, so floating-point accumulation decides
        // whether a final sample lands on the far face.
        for (double x = 0.0; x <= 1.0; x += xStep) {
            for (double y = 0.0; y <= 1.0; y += yStep) {
                for (double z = 0.0; z <= 1.0; z += zStep) {
                    class_243 sample = new class_243(
                            class_3532.method_16436(x, box.field_1323, box.field_1320) + xOffset,
                            class_3532.method_16436(y, box.field_1322, box.field_1325),
                            class_3532.method_16436(z, box.field_1321, box.field_1324) + zOffset
                    );
                    class_3959 ctx = new class_3959(sample, explosionPos,
                            class_3959.class_3960.field_17558,
                            class_3959.class_242.field_1348, entity);
                    class_239 hit = world.method_17742(ctx);
                    total++;
                    if (hit.method_17783() == class_239.class_240.field_1333) {
                        visible++;
                    }
                }
            }
        }
        return total <= 0 ? 0.0 : (double) visible / total;
    }

    /**
     * Samples per axis are ceil(length × density), with density clamped to [1, 10], then clamped
     * to the configured min and max (each at least 1), then capped by quality. Example: density 4
     * on a 0.6 × 1.8 × 0.6 box gives 3, 8 and 3, within the BALANCED caps of 6, 8 and 6, so 72
     * rays are cast.
     */
    private static double sampleConfigurable(class_638 world, class_243 explosionPos, class_1297 entity, class_238 box) {
        double xLen = box.method_17939();
        double yLen = box.method_17940();
        double zLen = box.method_17941();
        KnockbackOptimizerConfig cfg = KnockbackOptimizerConfig.get();
        double density = class_3532.method_15350(cfg.exposureSamplesPerBlock, 1.0, 10.0);
        int sx = clampInt((int) Math.ceil(xLen * density), Math.max(1, cfg.exposureMinX), Math.max(1, cfg.exposureMaxX));
        int sy = clampInt((int) Math.ceil(yLen * density), Math.max(1, cfg.exposureMinY), Math.max(1, cfg.exposureMaxY));
        int sz = clampInt((int) Math.ceil(zLen * density), Math.max(1, cfg.exposureMinZ), Math.max(1, cfg.exposureMaxZ));

        if (cfg.exposureQuality == KnockbackOptimizerConfig.ExposureQuality.BALANCED) {
            sx = clampInt(sx, 1, 6);
            sy = clampInt(sy, 1, 8);
            sz = clampInt(sz, 1, 6);
        } else {
            sx = clampInt(sx, 1, 10);
            sy = clampInt(sy, 1, 12);
            sz = clampInt(sz, 1, 10);
        }

        int total = 0;
        int visible = 0;
        for (int ix = 0; ix < sx; ix++) {
            // A single sample sits at the middle of the axis. Otherwise samples are evenly spaced
            // and include both faces; for example, 3 samples give 0, 0.5 and 1.
            double fx = sx == 1 ? 0.5 : (double) ix / (sx - 1);
            double px = class_3532.method_16436(fx, box.field_1323, box.field_1320);
            for (int iy = 0; iy < sy; iy++) {
                double fy = sy == 1 ? 0.5 : (double) iy / (sy - 1);
                double py = class_3532.method_16436(fy, box.field_1322, box.field_1325);
                for (int iz = 0; iz < sz; iz++) {
                    double fz = sz == 1 ? 0.5 : (double) iz / (sz - 1);
                    double pz = class_3532.method_16436(fz, box.field_1321, box.field_1324);
                    class_243 sample = new class_243(px, py, pz);
                    class_3959 ctx = new class_3959(sample, explosionPos,
                            class_3959.class_3960.field_17558,
                            class_3959.class_242.field_1347, entity);
                    class_239 hit = world.method_17742(ctx);
                    total++;
                    if (hit.method_17783() == class_239.class_240.field_1333) {
                        visible++;
                    }
                }
            }
        }
        return total <= 0 ? 0.0 : (double) visible / total;
    }

    /**
     * The min is checked first, so when min exceeds max the result is min.
     */
    private static int clampInt(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }
}
