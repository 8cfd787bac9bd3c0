/*
 * Exercises the Nolijium pages that NeoForgeConfigEntryPoint registers, and NolijiumConfigBridge
 * on its own. Tests set fields of r.b first and call load() after, so the pages show those values.
 * They then read, change or press options through ConfigState, whose changes stay pending until
 * apply(). Results are checked on r.b and, where saving matters, on config/nolijium.json read back
 * with Gson. Only nolijium is listed in neoforge.mods, so builder.mods.get(0) is its registration.
 */
package com.talrivio.sodium_options_bridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.talrivio.sodium_options_bridge.neoforge.NeoForgeConfigEntryPoint;
import net.caffeinemc.mods.sodium.api.config.ConfigState;
import net.caffeinemc.mods.sodium.api.config.option.SteppedValidator;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.IntegerOptionBuilder;
import nolijium.r;
import nolijium.v;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NolijiumOptionsTest {
    private static final Path FILE = Path.of("config", "nolijium.json");

    private ConfigBuilder builder;
    private ConfigState state;

    @BeforeEach
    void start() {
        v.a(new v());
        System.setProperty("neoforge.mods", "nolijium");
    }

    /**
     * Each call registers into a new builder and state, so nothing from an earlier call is mixed
     * in; tests call it after setting r.b's fields so that the pages take those values.
     */
    private void load() {
        this.builder = new ConfigBuilder();
        new NeoForgeConfigEntryPoint().registerConfigLate(this.builder);
        this.state = new ConfigState(this.builder);
    }

    /**
     * Ids sit under the sodium_options_bridge namespace, e.g. id("star_scale") gives
     * "sodium_options_bridge:star_scale".
     */
    private static String id(String path) {
        return "sodium_options_bridge:" + path;
    }

    private boolean enabled(String path) {
        return this.state.isEnabled(this.state.option(id(path)));
    }

    @Test
    void pagesShowCurrentValuesDefaultsAndWidenedRanges() {
        r.b.starScale = 0.35F;
        r.b.starCount = 60_000;
        r.b.chromaSpeed = 1.5;
        load();

        assertEquals("nolijium:[nolijium.utilities, nolijium.toggles, nolijium.particles, nolijium.chroma, Advanced]",
                this.builder.mods.get(0).modId + ":" + this.builder.mods.get(0).pages.stream().map(page -> page.name.getString()).toList());
        // A scale of 0.35F reads as 35 because the slider counts hundredths, and its default of
        // 100 stands for 1.0.
        assertEquals(35, this.state.read(id("star_scale")));
        assertEquals(100, this.state.option(id("star_scale")).defaultValue);
        // format takes the slider integer; chroma speed counts tenths, so 15 shows as 1.5.
        assertEquals("1.5", this.state.option(id("chroma_speed")).format(15));
        assertEquals("Enable Gamma", this.state.option(id("enable_gamma")).name.getString());
        SteppedValidator stars = this.state.range((IntegerOptionBuilder) this.state.option(id("star_count")));
        assertEquals(List.of(0, 60_000), List.of(stars.min(), stars.max()));
    }

    @Test
    void changesOfEveryKindAreSavedTogether() throws Exception {
        load();
        this.state.change(id("keep_chat_history"), "true");
        this.state.change(id("max_chat_history"), "500");
        this.state.change(id("star_brightness"), "50");
        this.state.change(id("chroma_speed"), "15");
        this.state.change(id("remember_chat_bar_contents"), "NEVER");
        this.state.change(id("hud_enabled"), "true");
        this.state.change(id("hud_show_fps"), "EXTENDED");
        // Two options from different pages share one handler, and apply() calls each distinct
        // handler once, so all of these changes are saved together.
        assertSame(this.state.option(id("keep_chat_history")).storageHandler,
                this.state.option(id("hud_show_fps")).storageHandler);
        this.state.apply();

        for (v config : List.of(r.b, new Gson().fromJson(Files.readString(FILE), v.class)))
            assertEquals("true 500 0.5 1.5 NEVER EXTENDED", config.keepChatHistory + " " + config.maxChatHistory + " "
                    + config.starBrightness + " " + config.chromaSpeed + " " + config.rememberChatBarContents + " " + config.hudShowFPS);
    }

    @Test
    void particlesAreHiddenOnceAndShownByRemovingEveryCopy() {
        // Flame is listed twice; the page must show each particle once, sorted, next to heart,
        // note and smoke, which are not hidden at all.
        List<String> hidden = new ArrayList<>(List.of("minecraft:flame", "minecraft:flame", "minecraft:rain"));
        r.b.hideParticlesByID = hidden;
        load();
        assertEquals(List.of("minecraft:flame", "minecraft:heart", "minecraft:note", "minecraft:rain", "minecraft:smoke"),
                this.builder.mods.get(0).pages.get(2).groups.get(1).options.stream().map(option -> option.name.getString()).toList());

        this.state.change(id("enable_particle/minecraft/flame"), "true");
        this.state.change(id("enable_particle/minecraft/smoke"), "false");
        this.state.apply();
        assertEquals(List.of("minecraft:rain", "minecraft:smoke"), r.b.hideParticlesByID);
        // The list handed in before load is left as it was, so saving stores a new list rather
        // than editing that one.
        assertEquals(List.of("minecraft:flame", "minecraft:flame", "minecraft:rain"), hidden);

        NolijiumConfigBridge bridge = new NolijiumConfigBridge();
        bridge.queueParticle("minecraft:rain", false);
        bridge.save();
        assertEquals(List.of("minecraft:rain", "minecraft:smoke"), r.b.hideParticlesByID);
    }

    @Test
    void optionsAreEnabledOnlyWhileWhatTheyDependOnAllows() {
        // Each of these two values switches off the chroma option tied to it, and hud_margin_x is
        // off while hud_enabled is false.
        r.b.blockShapeOverlayOverride = 1;
        r.b.tooltipColourOverride = true;
        load();
        assertFalse(enabled("chroma_block_shape_overlay") || enabled("enable_chroma_tooltips") || enabled("hud_margin_x"));

        this.state.change(id("fog_override"), "4");
        assertFalse(enabled("fog_multiplier"));
        this.state.change(id("disable_fog"), "true");
        assertFalse(enabled("fog_override") || enabled("fog_start_multiplier"));

        this.state.change(id("hud_enabled"), "true");
        // The frame time buffer needs more than the HUD being on: it turns on only once
        // hud_show_fps is EXTENDED.
        assertTrue(enabled("hud_margin_x") && !enabled("hud_frame_time_buffer_size"));
        this.state.change(id("hud_show_fps"), "EXTENDED");
        assertTrue(enabled("hud_frame_time_buffer_size"));

        this.state.change(id("disable_all_toasts"), "true");
        this.state.change(id("disable_particles"), "true");
        assertFalse(enabled("disable_recipe_toasts") || enabled("enable_particle/minecraft/note"));
    }

    @Test
    void openConfigButtonOpensNolijiumsConfigFile() {
        load();
        // System.out is restored in finally, so a failing press does not leave later output
        // captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            this.state.press(id("open_config"));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains(FILE.toAbsolutePath().toString()));
    }

    @Test
    void queuedEditsFollowTheBridgesRules() throws Exception {
        NolijiumConfigBridge bridge = new NolijiumConfigBridge();
        // Files.delete throws when the file is missing, so config/nolijium.json must exist when
        // the test starts; with nothing queued, save() must not write it back.
        Files.delete(FILE);
        bridge.save();
        assertFalse(Files.exists(FILE));

        // Bad edits are refused when queued, before any save: an unknown name, a scaled value for
        // hideParticles, and an enum that hudAlignmentX does not take.
        assertThrows(IllegalArgumentException.class, () -> bridge.queue("noSuchOption", true));
        assertThrows(IllegalArgumentException.class, () -> bridge.queueScaled("hideParticles", 5, 1.0));
        assertThrows(IllegalArgumentException.class,
                () -> bridge.queueEnum("hudAlignmentX", NolijiumOptions.VerticalAlignment.TOP));

        // The later edit of the same field wins: 120 / 100.0 = 1.2.
        bridge.queueScaled("fogMultiplier", 150, 100.0);
        bridge.queueScaled("fogMultiplier", 120, 100.0);
        // A folder where the config file should be makes v.a fail; the edits must survive it.
        Files.createDirectory(FILE);
        try {
            assertThrows(UncheckedIOException.class, bridge::save);
        } finally {
            Files.delete(FILE);
        }
        // The failed save kept the queued edit, so this save writes 1.2F without queueing it
        // again.
        bridge.save();
        assertEquals(1.2F, r.b.fogMultiplier);
    }
}
