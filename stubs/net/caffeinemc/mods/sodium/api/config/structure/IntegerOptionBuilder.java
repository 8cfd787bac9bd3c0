// Stand-in for Sodium's config API (Sodium is not served here): a slider over whole numbers,
// whose range the range provider gives.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.function.Function;

import net.caffeinemc.mods.sodium.api.config.ConfigState;
import net.caffeinemc.mods.sodium.api.config.option.ControlValueFormatter;
import net.caffeinemc.mods.sodium.api.config.option.SteppedValidator;
import net.minecraft.resources.ResourceLocation;

/**
 * Parses option text into a whole number and formats values through the value formatter that was
 * set; the dependency ids passed with a range provider are dropped.
 */
public final class IntegerOptionBuilder extends ValueOptionBuilder<IntegerOptionBuilder, Integer> {
    public Function<ConfigState, SteppedValidator> rangeProvider;
    private ControlValueFormatter formatter;

    IntegerOptionBuilder(ResourceLocation id) {
        super(id);
    }

    public IntegerOptionBuilder setRangeProvider(Function<ConfigState, SteppedValidator> provider, ResourceLocation... dependencies) {
        this.rangeProvider = provider;
        return this;
    }

    public IntegerOptionBuilder setValueFormatter(ControlValueFormatter formatter) {
        this.formatter = formatter;
        return this;
    }

    @Override
    public Object parse(String text) {
        return Integer.valueOf(text);
    }

    @Override
    public String format(Object value) {
        return this.formatter.format((Integer) value).getString();
    }
}
