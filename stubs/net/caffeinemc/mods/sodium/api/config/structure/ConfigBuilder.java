// Stand-in for Sodium's config API (Sodium is not served here): creates the pages, groups and
// options, and keeps each mod's registration, in order, for the video settings screen.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class ConfigBuilder {
    public final List<ModOptionsBuilder> mods = new ArrayList<>();

    public ModOptionsBuilder registerModOptions(String modId) {
        ModOptionsBuilder mod = new ModOptionsBuilder(modId);
        this.mods.add(mod);
        return mod;
    }

    public OptionPageBuilder createOptionPage() {
        return new OptionPageBuilder();
    }

    public OptionGroupBuilder createOptionGroup() {
        return new OptionGroupBuilder();
    }

    public BooleanOptionBuilder createBooleanOption(ResourceLocation id) {
        return new BooleanOptionBuilder(id);
    }

    public IntegerOptionBuilder createIntegerOption(ResourceLocation id) {
        return new IntegerOptionBuilder(id);
    }

    public <E extends Enum<E>> EnumOptionBuilder<E> createEnumOption(ResourceLocation id, Class<E> type) {
        return new EnumOptionBuilder<>(id, type);
    }

    public ExternalButtonOptionBuilder createExternalButtonOption(ResourceLocation id) {
        return new ExternalButtonOptionBuilder(id);
    }
}
