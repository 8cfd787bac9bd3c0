/*
 * Tests the Zume pages that NeoForgeConfigEntryPoint registers, and ZumeConfigBridge on its own.
 * start() installs a fresh default config and lists only zume in neoforge.mods. Each test then
 * sets fields on its own ZumeConfig, and load() makes that the current config before registering,
 * so the pages read those values. Changes go through ConfigState and are checked after apply()
 * both in a ZumeConfigAPI snapshot and in config/zume.json read back with Gson.
 */
package com.talrivio.sodium_options_bridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import com.google.gson.Gson;
import com.talrivio.sodium_options_bridge.neoforge.NeoForgeConfigEntryPoint;
import dev.nolij.zume.api.config.v1.ZumeConfig;
import dev.nolij.zume.api.config.v1.ZumeConfigAPI;
import net.caffeinemc.mods.sodium.api.config.ConfigState;
import net.caffeinemc.mods.sodium.api.config.option.OptionFlag;
import net.caffeinemc.mods.sodium.api.config.option.SteppedValidator;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.IntegerOptionBuilder;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ZumeOptionsTest {
    private static final Path FILE = Path.of("config", "zume.json");

    /**
     * JUnit creates a new test instance for each test, so every test starts from a new ZumeConfig.
     */
    private final ZumeConfig config = new ZumeConfig();
    private ConfigBuilder builder;
    private ConfigState state;

    @BeforeEach
    void start() {
        ZumeConfigAPI.replaceConfig(new ZumeConfig());
        System.setProperty("neoforge.mods", "zume");
    }

    private void load() {
        ZumeConfigAPI.replaceConfig(this.config);
        this.builder = new ConfigBuilder();
        new NeoForgeConfigEntryPoint().registerConfigLate(this.builder);
        this.state = new ConfigState(this.builder);
    }

    private static String id(String path) {
        // Zume ids get a zume/ path prefix, e.g. id("zoom_speed") gives
        // "sodium_options_bridge:zume/zoom_speed".
        return "sodium_options_bridge:zume/" + path;
    }

    private String shown(String path) {
        // Gives the slider integer and its text, e.g. a floor of 0.4 gives "40 40%".
        return this.state.read(id(path)) + " " + this.state.option(id(path)).format(this.state.read(id(path)));
    }

    @Test
    void pagesShowScaledAndFormattedValues() {
        this.config.zoomSpeed = 80;
        this.config.zoomSmoothnessMilliseconds = 0;
        this.config.zoomEasingExponent = 1.25;
        load();

        assertEquals("zume:[General, Advanced]", this.builder.mods.get(0).modId + ":"
                + this.builder.mods.get(0).pages.stream().map(page -> page.name.getString()).toList());
        assertEquals("Mouse Sensitivity Floor", this.state.option(id("mouse_sensitivity_floor")).name.getString());
        assertEquals("40 40%", shown("mouse_sensitivity_floor"));
        // Each slider stores a scaled integer: zoom blocks in tenths (15.0 as 150), minimum FOV in
        // thousandths (1.0 as 1000) and the zoom exponent in hundredths (1.25 as 125), while 0
        // blocks shows as Disabled.
        assertEquals("150 15 blocks", shown("max_third_person_zoom_blocks"));
        assertEquals("Disabled", this.state.option(id("max_third_person_zoom_blocks")).format(0));
        assertEquals("1000 1", shown("min_fov"));
        // The unset animation exponent reads as 400 and is shown by name, Quartic, rather than as
        // a power like x^1.25.
        assertEquals("400 Quartic", shown("animation_easing_exponent"));
        assertEquals("125 x^1.25", shown("zoom_easing_exponent"));
        assertEquals("0 Instant", shown("zoom_smoothness_ms"));
        SteppedValidator speed = this.state.range((IntegerOptionBuilder) this.state.option(id("zoom_speed")));
        assertEquals(List.of(5, 80), List.of(speed.min(), speed.max()));
    }

    @Test
    void changesAreSavedInOneReplacement() throws Exception {
        load();
        this.state.change(id("mouse_sensitivity_floor"), "55");
        this.state.change(id("zoom_speed"), "30");
        this.state.change(id("enable_cinematic_zoom"), "false");
        // With one shared handler, apply() replaces the Zume config once with all three changes.
        assertSame(this.state.option(id("zoom_speed")).storageHandler,
                this.state.option(id("enable_cinematic_zoom")).storageHandler);
        this.state.apply();

        for (ZumeConfig saved : List.of(ZumeConfigAPI.getSnapshot(), new Gson().fromJson(Files.readString(FILE), ZumeConfig.class)))
            assertEquals("0.55 30 false", saved.mouseSensitivityFloor + " " + saved.zoomSpeed + " " + saved.isCinematicZoomEnabled);
    }

    @Test
    void easingFollowsSmoothnessAndDisablingNeedsARestart() {
        load();
        // Easing switches off at 0 ms and back on at 25 ms, without any apply in between.
        this.state.change(id("zoom_smoothness_ms"), "0");
        assertFalse(this.state.isEnabled(this.state.option(id("animation_easing_exponent"))));
        this.state.change(id("zoom_smoothness_ms"), "25");
        assertTrue(this.state.isEnabled(this.state.option(id("animation_easing_exponent"))));
        // The disable option carries the restart flag and no other.
        assertEquals(Set.of(OptionFlag.REQUIRES_GAME_RESTART), this.state.option(id("disable")).flags);
    }

    @Test
    void bridgeKeepsTheLastEditAndSavesNothingUnqueued() throws Exception {
        ZumeConfigBridge bridge = new ZumeConfigBridge();
        // Files.delete throws if the file is missing; start() wrote it through replaceConfig. A
        // save with nothing queued must leave it deleted.
        Files.delete(FILE);
        bridge.save();
        assertFalse(Files.exists(FILE));

        // Edits are keyed by name, so the second zoom_speed edit replaces the first and only 45 is
        // saved.
        bridge.queue("zoom_speed", saved -> saved.zoomSpeed = 10);
        bridge.queue("zoom_speed", saved -> saved.zoomSpeed = 45);
        bridge.save();
        assertEquals(45, ZumeConfigAPI.getSnapshot().zoomSpeed);
    }
}
