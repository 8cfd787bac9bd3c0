// Stand-in for Sodium's config API (Sodium is not served here): what every option has. It is not
// generic, as the mod keeps options of every kind in this plain type. The host evaluates the
// enabled provider whenever it shows or checks an option, so its dependencies need no tracking.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.caffeinemc.mods.sodium.api.config.ConfigState;
import net.caffeinemc.mods.sodium.api.config.StorageEventHandler;
import net.caffeinemc.mods.sodium.api.config.option.OptionFlag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class OptionBuilder {
    public final ResourceLocation id;
    public Component name;
    public Component tooltip;
    public Object defaultValue;
    public Function<ConfigState, Boolean> enabledProvider = state -> true;
    public StorageEventHandler storageHandler;
    public Consumer<Object> save;
    public Supplier<Object> load;
    public final Set<OptionFlag> flags = EnumSet.noneOf(OptionFlag.class);

    OptionBuilder(ResourceLocation id) {
        this.id = id;
    }

    public OptionBuilder setEnabledProvider(Function<ConfigState, Boolean> provider, ResourceLocation... dependencies) {
        this.enabledProvider = provider;
        return this;
    }

    /**
     * The value that the text a user wrote stands for; an IllegalArgumentException when none.
     */
    public abstract Object parse(String text);

    public String format(Object value) {
        return String.valueOf(value);
    }
}
