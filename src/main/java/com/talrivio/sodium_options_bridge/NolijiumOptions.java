/*
 * Builds Sodium's option screen for Nolijium. register creates one NolijiumConfigBridge and hands
 * it to Pages, which assembles five pages in a fixed order. Each option's binding writes through
 * the bridge's queue methods and reads back through its read methods. Every option shares the same
 * storage handler, so queued edits from all pages are written together by one storage.save().
 * Enabled providers tie dependent options to controlling ones such as hud_enabled, disable_fog,
 * disable_all_toasts and disable_particles. They list those options' ids so that the enabled state
 * is rechecked when the controlling options change.
 */
package com.talrivio.sodium_options_bridge;

import static com.talrivio.sodium_options_bridge.SodiumOptionsBridge.id;

import java.util.Comparator;
import java.util.Locale;

import net.caffeinemc.mods.sodium.api.config.ConfigState;
import net.caffeinemc.mods.sodium.api.config.StorageEventHandler;
import net.caffeinemc.mods.sodium.api.config.option.ControlValueFormatter;
import net.caffeinemc.mods.sodium.api.config.structure.BooleanOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.EnumOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.IntegerOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionGroupBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionPageBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

final class NolijiumOptions {

    /**
     * Constant names must match Nolijium's own enum constants, because the bridge converts between
     * them by name. Lowercased names also form translation keys: with prefix
     * "remember_chat_bar_contents.", UNTIL_SENT becomes
     * nolijium.remember_chat_bar_contents.until_sent.
     */
    public enum RememberChat {
        UNTIL_SENT,
        UNTIL_USER_CLOSED,
        NEVER
    }

    public enum HorizontalAlignment {
        LEFT,
        RIGHT
    }

    public enum VerticalAlignment {
        TOP,
        BOTTOM
    }

    public enum DetailLevel {
        NONE,
        SIMPLE,
        EXTENDED
    }

    static void register(ConfigBuilder builder) {
        new Pages(builder, new NolijiumConfigBridge()).register();
    }

    /**
     * Nolijium's own translation namespace, so text("none") resolves the key nolijium.none.
     * addonText below uses this addon's keys instead.
     */
    private static Component text(String key) {
        return Component.translatable("nolijium." + key);
    }

    private static Component addonText(String key) {
        return Component.translatable("sodium_options_bridge." + key);
    }

    private static final class Pages {
        private final ConfigBuilder builder;
        private final NolijiumConfigBridge storage;
        /**
         * One handler instance is given to every option, so however many options changed, the save
         * flushes all of them through a single storage.save().
         */
        private final StorageEventHandler save;

        Pages(ConfigBuilder builder, NolijiumConfigBridge storage) {
            this.builder = builder;
            this.storage = storage;
            this.save = storage::save;
        }

        void register() {
            builder.registerModOptions("nolijium")
                    .setNonTintedIcon(id("textures/gui/nolijium.png"))
                    .addPage(this.utilities())
                    .addPage(this.toggles())
                    .addPage(this.particles())
                    .addPage(this.chroma())
                    .addPage(this.advanced());
        }

        private OptionPageBuilder utilities() {
            return page("utilities")
                    .addOptionGroup(group("utilities", bool("enable_light_level_overlay", "enableLightLevelOverlay")))
                    .addOptionGroup(group("chat",
                            integer("max_chat_history", "maxChatHistory", 0, 2_000, 100, 1.0, value -> value == 0 ? text("unlimited") : Component.translatable("nolijium.messages", value)),
                            bool("keep_chat_history", "keepChatHistory"),
                            bool("keep_chat_bar_open", "keepChatBarOpen"),
                            enumeration("remember_chat_bar_contents", "rememberChatBarContents", RememberChat.class, "remember_chat_bar_contents."),
                            bool("enable_tooltip_info", "enableToolTipInfo")))
                    .addOptionGroup(group("stars",
                            integer("star_count", "starCount", 0, 50_000, 500, 1.0, value -> Component.literal(Integer.toString(value))),
                            percent("star_scale", "starScale", 0, 100, 5),
                            percent("star_brightness", "starBrightness", 0, 100, 5)))
                    .addOptionGroup(group("fog",
                            bool("disable_fog", "disableFog"),
                            integer("fog_override", "fogOverride", 0, 32, 1, 1.0, value -> value == 0 ? text("none") : Component.translatable("nolijium.chunks", value)).setEnabledProvider(
                                    state -> !state.readBooleanOption(id("disable_fog")), id("disable_fog")),
                            percent("fog_multiplier", "fogMultiplier", 10, 200, 10).setEnabledProvider(
                                    state -> !state.readBooleanOption(id("disable_fog")) && state.readIntOption(id("fog_override")) == 0, id("disable_fog"), id("fog_override")),
                            percent("fog_start_multiplier", "fogStartMultiplier", 0, 100, 10).setEnabledProvider(
                                    state -> !state.readBooleanOption(id("disable_fog")), id("disable_fog"))))
                    .addOptionGroup(group("lighting",
                            bool("enable_pure_darkness", "enablePureDarkness"),
                            percent("minimum_skylight_level", "minimumSkyLightLevel", 0, 20, 1)))
                    .addOptionGroup(this.hud());
        }

        private OptionGroupBuilder hud() {
            // hud_enabled itself stays editable, while every other HUD option is disabled until it
            // is on.
            return group("hud",
                    bool("hud_enabled", "hudEnabled"),
                    this.requiresHud(enumeration("hud_alignment_x", "hudAlignmentX", HorizontalAlignment.class, "alignment.x.")),
                    this.requiresHud(enumeration("hud_alignment_y", "hudAlignmentY", VerticalAlignment.class, "alignment.y.")),
                    this.requiresHud(integer("hud_margin_x", "hudMarginX", 0, 100, 5, 1.0, this.pixels())),
                    this.requiresHud(integer("hud_margin_y", "hudMarginY", 0, 100, 5, 1.0, this.pixels())),
                    this.requiresHud(bool("hud_background", "hudBackground")),
                    this.requiresHud(bool("hud_shadow", "hudShadow")),
                    this.requiresHud(integer("hud_refresh_rate_ticks", "hudRefreshRateTicks", 0, 20, 1, 1.0, value -> value == 0 ? text("every_frame") : Component.translatable("nolijium.ticks", value))),
                    this.requiresHud(enumeration("hud_show_fps", "hudShowFPS", DetailLevel.class, "detail_level.")),
                    integer("hud_frame_time_buffer_size", "hudFrameTimeBufferSize", 1, 30, 1, 1.0, value -> Component.translatable("nolijium.seconds", value)).setEnabledProvider(
                            state -> state.readBooleanOption(id("hud_enabled"))
                                    && state.readEnumOption(id("hud_show_fps"), DetailLevel.class) == DetailLevel.EXTENDED,
                            id("hud_enabled"), id("hud_show_fps")),
                    this.requiresHud(bool("hud_show_cpu", "hudShowCPU")),
                    this.requiresHud(bool("hud_show_memory", "hudShowMemory")),
                    this.requiresHud(bool("hud_show_coordinates", "hudShowCoordinates")));
        }

        private OptionPageBuilder toggles() {
            return page("toggles")
                    .addOptionGroup(group("toggles",
                            bool("revert_damage_camera_tilt", "revertDamageCameraTilt"),
                            bool("revert_potions", "revertPotions"),
                            bool("enable_opaque_block_outlines", "enableOpaqueBlockOutlines"),
                            bool("disable_block_light_flicker", "disableBlockLightFlicker"),
                            bool("disable_block_animations", "disableTextureAnimations"),
                            bool("disable_sky", "disableSky"),
                            bool("disable_weather_rendering", "disableWeatherRendering"),
                            bool("disable_weather_ticking", "disableWeatherTicking"),
                            bool("disable_font_shadows", "disableFontShadows")))
                    .addOptionGroup(group("toasts",
                            bool("disable_all_toasts", "hideAllToasts"),
                            this.toast("disable_advancement_toasts", "hideAdvancementToasts"),
                            this.toast("disable_recipe_toasts", "hideRecipeToasts"),
                            this.toast("disable_system_toasts", "hideSystemToasts"),
                            this.toast("disable_tutorial_toasts", "hideTutorialToasts")));
        }

        private OptionPageBuilder particles() {
            // Built before the page so that it can be filled from the registry, then added after
            // the master switch group.
            OptionGroupBuilder individual = builder.createOptionGroup().setName(addonText("group.particles_by_id"));
            // Sorted by namespace and then path, so the order stays stable across launches;
            // minecraft:flame, for example, comes before minecraft:smoke.
            BuiltInRegistries.PARTICLE_TYPE.keySet().stream()
                    .sorted(Comparator.comparing(ResourceLocation::getNamespace)
                            .thenComparing(ResourceLocation::getPath))
                    .forEach(particle -> {
                        String name = particle.toString();
                        // ':' is not allowed in a resource path, so minecraft:flame becomes the id
                        // sodium_options_bridge:enable_particle/minecraft/flame. The binding still
                        // uses the unmodified name.
                        individual.addOption(builder.createBooleanOption(id("enable_particle/" + name.replace(':', '/')))
                                .setName(Component.literal(name))
                                .setTooltip(Component.translatable("nolijium.particle_id", name))
                                .setDefaultValue(true)
                                .setStorageHandler(this.save)
                                .setBinding(value -> storage.queueParticle(name, value), () -> storage.particleEnabled(name))
                                .setEnabledProvider(
                                        state -> !state.readBooleanOption(id("disable_particles")),
                                        id("disable_particles")));
                    });
            // The master hideParticles switch comes first, and while it is on, every individual
            // particle toggle is disabled.
            return page("particles")
                    .addOptionGroup(group("particles", bool("disable_particles", "hideParticles")))
                    .addOptionGroup(individual);
        }

        private OptionPageBuilder chroma() {
            return page("chroma")
                    .addOptionGroup(group("chroma",
                            integer("chroma_speed", "chromaSpeed", 1, 30, 1, 10.0, value -> Component.literal(String.format(Locale.ROOT, "%.1f", value / 10.0))),
                            bool("enable_chroma_block_outlines", "enableChromaBlockOutlines"),
                            percent("chroma_block_shape_overlay", "chromaBlockShapeOverlay", 0, 80, 10).setEnabledProvider(
                                    state -> (Integer) storage.read("blockShapeOverlayOverride") == 0, ConfigState.UPDATE_ON_REBUILD),
                            bool("enable_chroma_tooltips", "enableChromaToolTips").setEnabledProvider(
                                    state -> !(Boolean) storage.read("tooltipColourOverride"), ConfigState.UPDATE_ON_REBUILD),
                            this.requiresHud(bool("enable_chroma_hud", "enableChromaHUD"))));
        }

        private OptionPageBuilder advanced() {
            return builder.createOptionPage()
                    .setName(addonText("page.advanced"))
                    .addOption(bool("enable_gamma", "enableGamma")
                            .setName(addonText("enable_gamma.name"))
                            .setTooltip(addonText("enable_gamma.tooltip")))
                    .addOption(builder.createExternalButtonOption(id("open_config"))
                            .setName(addonText("open_config.name"))
                            .setTooltip(addonText("open_config.tooltip"))
                            .setScreenConsumer(screen -> NolijiumConfigBridge.openConfigFile()));
        }

        /**
         * Defaults come from the separately constructed v instance, while reads go to the live
         * object. A field that is not boolean fails with a ClassCastException here.
         */
        private BooleanOptionBuilder bool(String option, String field) {
            return builder.createBooleanOption(id(option))
                    .setName(text("options." + option + ".name"))
                    .setTooltip(text("options." + option + ".tooltip"))
                    .setDefaultValue((Boolean) storage.defaultValue(field))
                    .setStorageHandler(this.save)
                    .setBinding(value -> storage.queue(field, value), () -> (Boolean) storage.read(field));
        }

        private IntegerOptionBuilder integer(
                String option,
                String field,
                int min,
                int max,
                int step,
                double scale,
                ControlValueFormatter formatter) {
            // Every value passes through the bridge's scaling, so the slider always works in whole
            // numbers, and scale 1.0 leaves int fields unchanged.
            return builder.createIntegerOption(id(option))
                    .setName(text("options." + option + ".name"))
                    .setTooltip(text("options." + option + ".tooltip"))
                    .setDefaultValue(storage.scaledDefault(field, scale))
                    .setRangeProvider(
                            state -> PreservingSliderRange.including(min, max, step, storage.scaledValue(field, scale)),
                            ConfigState.UPDATE_ON_REBUILD)
                    .setValueFormatter(formatter)
                    .setStorageHandler(this.save)
                    .setBinding(value -> storage.queueScaled(field, value, scale), () -> storage.scaledValue(field, scale));
        }

        /**
         * Scale 100 maps a stored 0.45 to a slider at 45, and each step of 5 changes the stored
         * value by 0.05.
         */
        private IntegerOptionBuilder percent(String option, String field, int min, int max, int step) {
            return this.integer(option, field, min, max, step, 100.0, value -> Component.translatable("nolijium.percentage", value));
        }

        private <E extends Enum<E>> EnumOptionBuilder<E> enumeration(
                String option,
                String field,
                Class<E> type,
                String key) {
            return builder.createEnumOption(id(option), type)
                    .setName(text("options." + option + ".name"))
                    .setTooltip(text("options." + option + ".tooltip"))
                    .setDefaultValue(storage.enumDefault(field, type))
                    .setElementNameProvider(value -> text(key + value.name().toLowerCase(Locale.ROOT)))
                    .setStorageHandler(this.save)
                    .setBinding(value -> storage.queueEnum(field, value), () -> storage.enumValue(field, type));
        }

        /**
         * Returns the plain OptionBuilder type, which the group method accepts, so wrapped options
         * keep their place in the group lists.
         */
        private OptionBuilder requiresHud(OptionBuilder option) {
            return option.setEnabledProvider(state -> state.readBooleanOption(id("hud_enabled")), id("hud_enabled"));
        }

        private BooleanOptionBuilder toast(String option, String field) {
            return this.bool(option, field)
                    .setEnabledProvider(state -> !state.readBooleanOption(id("disable_all_toasts")), id("disable_all_toasts"));
        }

        private OptionPageBuilder page(String key) {
            return builder.createOptionPage().setName(text(key));
        }

        /**
         * Options are added in argument order, which is the order they appear on the page.
         */
        private OptionGroupBuilder group(String key, OptionBuilder... options) {
            OptionGroupBuilder group = builder.createOptionGroup().setName(addonText("group." + key));
            for (OptionBuilder option : options)
                group.addOption(option);
            return group;
        }

        /**
         * Shared by both HUD margin sliders, which show the raw slider value as pixels.
         */
        private ControlValueFormatter pixels() {
            return value -> Component.translatable("nolijium.pixels", value);
        }
    }
}
