/*
 * Checks the exposure fraction that the sampler returns for a player standing behind a wall at x
 * 3, with the explosion on the far side. It runs every ExposureQuality with both settings of
 * exposureFluidsBlock, and a last case turns exposure off.
 */
package me.elroto.knockback_optimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;
import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig.ExposureQuality;
import me.elroto.knockback_optimizer.core.ExposureSampler;

import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

/** The visible fraction of a player's box, with a wall between it and the explosion. */
class ExposureSamplerTest {
    private static final class_2680 STONE = class_2246.field_10340.method_9564();
    private static final class_2680 WATER = class_2246.field_10382.method_9564();

    /**
     * Builds the world first because TestClient.world() copies the defaults back into the config,
     * which would undo the two settings if they were set earlier. The wall spans z -3 to 3 at x 3,
     * from y 64 up to wallTop, between the explosion at x 0.5 and the player at x 4.5.
     */
    private static double exposure(ExposureQuality quality, boolean fluidsBlock, class_2680 wall, int wallTop) {
        class_638 world = TestClient.world();
        KnockbackOptimizerConfig.get().exposureQuality = quality;
        KnockbackOptimizerConfig.get().exposureFluidsBlock = fluidsBlock;
        for (int y = 64; y <= wallTop; y++) {
            for (int z = -3; z <= 3; z++) TestClient.block(world, 3, y, z, wall);
        }
        return ExposureSampler.sampleExposure(world, new class_243(0.5, 64.5, 0.5), TestClient.player(4.5, 0.5));
    }

    @Test
    void wallsHideTheBoxFromTheExplosion() {
        for (ExposureQuality quality : ExposureQuality.values()) {
            for (boolean fluidsBlock : new boolean[] {false, true}) {
                String at = quality + " " + fluidsBlock;
                assertEquals(1.0, exposure(quality, fluidsBlock, class_2246.field_10124.method_9564(), 66), at);
                assertEquals(0.0, exposure(quality, fluidsBlock, STONE, 66), at);
                assertEquals(fluidsBlock ? 0.0 : 1.0, exposure(quality, fluidsBlock, WATER, 66), at);
                double half = exposure(quality, fluidsBlock, STONE, 64);
                // A wall of y 64 alone covers only the lower part of the box, so the fraction must
                // lie strictly between 0 and 1; FAST is left out of this check.
                if (quality != ExposureQuality.FAST) assertTrue(half > 0.0 && half < 1.0, at + " " + half);
            }
        }
        KnockbackOptimizerConfig.get().useExposure = false;
        // With useExposure off the result is 1.0 even for all-null arguments, so the sampler must
        // return before it reads any of them.
        assertEquals(1.0, ExposureSampler.sampleExposure(null, null, null, null));
    }
}
