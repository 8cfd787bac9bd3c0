/*
 * Adds a Zume section to Sodium's options screen, with a general page and an advanced page built
 * from groups of boolean and integer-slider options. Every option reads its value through one
 * shared ZumeConfigBridge. On change, it queues an edit under its key and hands the bridge's save
 * as its storage handler. Fractional config values become integer sliders by multiplying by a
 * per-option scale and rounding, and are divided back by the same scale on write.
 */
package com.talrivio.sodium_options_bridge;

import dev.nolij.zume.api.config.v1.ZumeConfig;

import java.math.BigDecimal;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;

import net.caffeinemc.mods.sodium.api.config.ConfigState;
import net.caffeinemc.mods.sodium.api.config.StorageEventHandler;
import net.caffeinemc.mods.sodium.api.config.option.ControlValueFormatter;
import net.caffeinemc.mods.sodium.api.config.option.OptionFlag;
import net.caffeinemc.mods.sodium.api.config.structure.BooleanOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.IntegerOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionGroupBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionPageBuilder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Builds the Zume option pages.
 */
final class ZumeOptions {
	/**
	 * Every builder below comes from this one ConfigBuilder, so register must pass the builder the
	 * pages are added to.
	 */
	private final ConfigBuilder builder;
	/**
	 * One bridge instance serves reads and queued writes for all options, so their edits share a
	 * single save.
	 */
	private final ZumeConfigBridge storage = new ZumeConfigBridge();
	private final StorageEventHandler save = storage::save;

	private ZumeOptions(ConfigBuilder builder) {
		this.builder = builder;
	}

	/**
	 * The same prefixed id names an option and is looked up again by the enabled provider, so both
	 * sides must pass the same key, e.g. "zoom_smoothness_ms".
	 */
	static ResourceLocation id(String path) {
		return SodiumOptionsBridge.id("zume/" + path);
	}

	static Component text(String key) {
		return Component.translatable("sodium_options_bridge.zume." + key);
	}

	/**
	 * Pages are added in call order, so general appears before advanced.
	 */
	static void register(ConfigBuilder builder) {
		ZumeOptions options = new ZumeOptions(builder);

		builder.registerModOptions("zume")
			.setNonTintedIcon(SodiumOptionsBridge.id("textures/gui/zume.png"))
			.addPage(options.general())
			.addPage(options.advanced());
	}

	/**
	 * Scale decides what the slider holds, e.g. mouse_sensitivity_floor default 0.4 times 100 is
	 * 40, shown "40%". For max_third_person_zoom_blocks, 15.0 times 10 is 150, shown through
	 * blocks as "15", while 0 shows the disabled text.
	 */
	private OptionPageBuilder general() {
		return this.builder.createOptionPage()
			.setName(text("options.pages.general"))
			.addOptionGroup(this.group(
				"behaviour",
				this.number("zoom_speed",
					config -> config.zoomSpeed,
					(config, value) -> config.zoomSpeed = value.shortValue(),
					20.0D, 5, 50, 5, 1.0D, value -> Component.literal(Integer.toString(value))),
				this.bool("enable_zoom_scrolling",
					config -> config.isZoomScrollingEnabled,
					(config, value) -> config.isZoomScrollingEnabled = value,
					true),
				this.bool("enable_cinematic_zoom",
					config -> config.isCinematicZoomEnabled,
					(config, value) -> config.isCinematicZoomEnabled = value,
					true),
				this.number("mouse_sensitivity_floor",
					config -> config.mouseSensitivityFloor,
					(config, value) -> config.mouseSensitivityFloor = value,
					0.4D, 1, 100, 1, 100.0D, percent()),
				this.number("default_zoom",
					config -> config.defaultZoom,
					(config, value) -> config.defaultZoom = value,
					0.5D, 0, 100, 1, 100.0D, percent()),
				this.bool("first_person_toggle_mode",
					config -> config.isFirstPersonToggleModeEnabled,
					(config, value) -> config.isFirstPersonToggleModeEnabled = value,
					false),
				this.bool("third_person_toggle_mode",
					config -> config.isThirdPersonToggleModeEnabled,
					(config, value) -> config.isThirdPersonToggleModeEnabled = value,
					true)))
			.addOptionGroup(this.group(
				"animations",
				this.number("zoom_smoothness_ms",
					config -> config.zoomSmoothnessMilliseconds,
					(config, value) -> config.zoomSmoothnessMilliseconds = value.shortValue(),
					150.0D, 0, 500, 25, 1.0D,
					value -> value == 0 ? text("instant") : Component.literal(value + " ms"))))
			.addOptionGroup(this.group(
				"third_person",
				this.number("max_third_person_zoom_blocks",
					config -> config.maximumThirdPersonZoomBlocks,
					(config, value) -> config.maximumThirdPersonZoomBlocks = value,
					15.0D, 0, 300, 5, 10.0D,
					value -> value == 0 ? text("disabled") : blocks(value)),
				this.number("min_third_person_zoom_blocks",
					config -> config.minimumThirdPersonZoomBlocks,
					(config, value) -> config.minimumThirdPersonZoomBlocks = value,
					0.5D, 5, 100, 5, 10.0D, ZumeOptions::blocks)));
	}

	/**
	 * Exponents use scale 100, so default 4.0 becomes 400 and shows "quart". Animation easing is
	 * enabled only while the zoom_smoothness_ms slider reads above 0. min_fov uses scale 1000, so
	 * its slider range of 10 to 10000 covers 0.01 to 10.
	 */
	private OptionPageBuilder advanced() {
		return this.builder.createOptionPage()
			.setName(text("options.pages.advanced"))
			.addOptionGroup(this.group(
				"exponents",
				this.number("animation_easing_exponent",
					config -> config.animationEasingExponent,
					(config, value) -> config.animationEasingExponent = value,
					4.0D, 100, 500, 25, 100.0D, ZumeOptions::exponent)
					.setEnabledProvider(state -> state.readIntOption(id("zoom_smoothness_ms")) > 0,
						id("zoom_smoothness_ms")),
				this.number("zoom_easing_exponent",
					config -> config.zoomEasingExponent,
					(config, value) -> config.zoomEasingExponent = value,
					2.0D, 100, 500, 25, 100.0D, ZumeOptions::exponent)))
			.addOptionGroup(this.group(
				"misc",
				this.number("min_fov",
					config -> config.minimumFOV,
					(config, value) -> config.minimumFOV = value,
					1.0D, 10, 10000, 10, 1000.0D,
					value -> Component.literal(decimal(value / 1000.0D))),
				this.bool("disable",
					config -> config.isDisabled,
					(config, value) -> config.isDisabled = value,
					false)
					.setFlags(OptionFlag.REQUIRES_GAME_RESTART)));
	}

	/**
	 * Writes are queued under the option key as a lambda applied to the config later, and reads go
	 * straight through the bridge with the given getter.
	 */
	private BooleanOptionBuilder bool(
		String key,
		Function<ZumeConfig, Boolean> get,
		BiConsumer<ZumeConfig, Boolean> set,
		boolean defaultValue
	) {
		return this.builder.createBooleanOption(id(key))
			.setName(text("options." + key + ".name"))
			.setTooltip(text("options." + key + ".tooltip"))
			.setDefaultValue(defaultValue)
			.setStorageHandler(this.save)
			.setBinding(value -> this.storage.queue(key, config -> set.accept(config, value)),
				() -> this.storage.read(get));
	}

	/**
	 * Reading and writing are not exact inverses. A stored 0.437 with scale 100 reads as 44, and
	 * writing it back stores 0.44. The range provider ignores its argument and rereads the stored
	 * value on each rebuild.
	 */
	private IntegerOptionBuilder number(
		String key,
		ToDoubleFunction<ZumeConfig> get,
		BiConsumer<ZumeConfig, Double> set,
		double defaultValue,
		int min,
		int max,
		int step,
		double scale,
		ControlValueFormatter formatter
	) {
		// Widen the slider range so a saved value outside the default range is kept.
		return this.builder.createIntegerOption(id(key))
			.setName(text("options." + key + ".name"))
			.setTooltip(text("options." + key + ".tooltip"))
			.setDefaultValue((int) Math.round(defaultValue * scale))
			.setRangeProvider(ignored -> PreservingSliderRange.including(min, max, step,
					this.storage.read(config -> (int) Math.round(get.applyAsDouble(config) * scale))),
				ConfigState.UPDATE_ON_REBUILD)
			.setValueFormatter(formatter)
			.setStorageHandler(this.save)
			.setBinding(value -> this.storage.queue(key, config -> set.accept(config, value / scale)),
				() -> this.storage.read(config -> (int) Math.round(get.applyAsDouble(config) * scale)));
	}

	/**
	 * Options are added in argument order, which sets their order inside the group.
	 */
	private OptionGroupBuilder group(String key, OptionBuilder... options) {
		OptionGroupBuilder group = this.builder.createOptionGroup()
			.setName(text("group." + key));

		for (OptionBuilder option : options) {
			group.addOption(option);
		}

		return group;
	}

	/**
	 * The value is already scaled, so 40 prints as "40%".
	 */
	private static ControlValueFormatter percent() {
		return value -> Component.literal(value + "%");
	}

	/**
	 * stripTrailingZeros alone would turn 10.0 into 1E+1, and toPlainString turns that back into
	 * "10". Likewise 1.50 becomes "1.5".
	 */
	private static String decimal(double value) {
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	/**
	 * Slider values are tenths of a block, so 5 shows as "0.5".
	 */
	private static Component blocks(int value) {
		return Component.translatable("sodium_options_bridge.zume.blocks", decimal(value / 10.0D));
	}

	/**
	 * Whole multiples of 100 get named labels, and any other value prints as a power, e.g. 225
	 * gives "x^2.25".
	 */
	private static Component exponent(int value) {
		return switch (value) {
			case 100 -> text("linear");
			case 200 -> text("quad");
			case 300 -> text("cubic");
			case 400 -> text("quart");
			case 500 -> text("quint");
			default -> Component.literal("x^" + decimal(value / 100.0D));
		};
	}
}
