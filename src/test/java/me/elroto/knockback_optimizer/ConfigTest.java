/*
 * Drives the YACL screen that ModMenu returns for the mod id: it saves options through the screen,
 * then checks the JSON5 file, the reloaded config and the offsets that follow. It also checks that
 * applyPreset copies its own values, keeps unrelated settings and clamps values out of range.
 */
package me.elroto.knockback_optimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import com.terraformersmc.modmenu.ModMenu;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.YACLScreen;
import dev.isxander.yacl3.platform.YACLPlatform;

import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig;
import me.elroto.knockback_optimizer.config.KnockbackOptimizerConfig.Preset;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

/** The settings screen that Mod Menu opens, and the presets. */
class ConfigTest {
    private static final KnockbackOptimizerConfig CFG = KnockbackOptimizerConfig.get();

    @SuppressWarnings("unchecked")
    private static void setAndSave(YACLScreen screen, String name, boolean value) {
        for (Option<?> option : screen.options()) {
            if (option.name().getString().equals(name)) ((Option<Boolean>) option).requestSet(value);
        }
        screen.finishOrSave();
    }

    @Test
    void screenSavesTheOptionsAndTheyTakeEffect() throws Exception {
        TestClient.anchor(TestClient.world(), 4);
        class_1657 near = TestClient.player(3.5, 0.5);
        class_437 parent = new class_437(class_2561.method_43470("Mods"));
        YACLScreen screen = (YACLScreen) ModMenu.getConfigScreen("knockback_optimizer", parent);
        // The screen lists exactly these two options, in this order.
        assertEquals(List.of("Enabled", "React to CSC and AO"), screen.options().stream().map(o -> o.name().getString()).toList());

        setAndSave(screen, "React to CSC and AO", false);
        // Saving writes the setting to the JSON5 file at once.
        assertTrue(Files.readString(YACLPlatform.getConfigDir().resolve("knockback_optimizer.json5")).contains("\"enableExternalHooks\": false"));
        me.elroto.client_side_anchors.compat.CrystalAnchorCounterCompat.recordAnchorExplosion(TestClient.ANCHOR);
        TestClient.tick(1);
        // With the external hooks off, a recorded anchor explosion leaves the near player with no
        // offset.
        assertEquals(0.0, TestClient.offset(near).method_1027());

        // Read back on the next start.
        CFG.enableExternalHooks = true;
        KnockbackOptimizerConfig.init();
        // init reads the saved false back over the in-memory true.
        assertFalse(CFG.enableExternalHooks);

        // Saving a disabled config drops every offset at once, before any tick.
        TestClient.useAnchor();
        TestClient.tick(1);
        setAndSave(screen, "Enabled", false);
        setAndSave(screen, "Enabled", true);
        // Re-enabling does not restore the offset that the disable dropped.
        assertEquals(0.0, TestClient.offset(near).method_1027());
        // Turned back on so that later tests see the hooks enabled.
        setAndSave(screen, "React to CSC and AO", true);
    }

    @Test
    void presetsCopyTheirValuesThenSanitize() {
        KnockbackOptimizerConfig cfg = new KnockbackOptimizerConfig();
        // A null preset falls back to EXTREME.
        cfg.applyPreset(null);
        assertEquals(Preset.EXTREME, cfg.preset);

        cfg.powerAnchor = 25.0f;
        cfg.allowAffectSelf = true;
        cfg.blastProtectionPerPiece = 2.0;
        cfg.explosionRadiusMultiplier = 50.0f;
        cfg.applyPreset(Preset.SUPER_LITE);
        assertEquals(Preset.SUPER_LITE, cfg.preset);
        // SUPER_LITE turns these off and sets substepCap to 6; powerAnchor and allowAffectSelf
        // keep the values set before.
        assertFalse(cfg.useExposure || cfg.resolveCollisions || cfg.predictServerExplosions);
        assertEquals(6, cfg.substepCap);
        assertEquals(25.0f, cfg.powerAnchor);
        assertTrue(cfg.allowAffectSelf);
        // Values out of range are clamped after the copy: 2.0 becomes 0.95 and 50 becomes 10.
        assertEquals(0.95, cfg.blastProtectionPerPiece);
        assertEquals(10.0f, cfg.explosionRadiusMultiplier);
    }
}
