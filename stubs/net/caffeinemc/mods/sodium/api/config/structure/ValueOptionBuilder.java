// Stand-in for Sodium's config API (Sodium is not served here): the setters that every kind of
// option shares, each returning that kind's own builder.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.caffeinemc.mods.sodium.api.config.ConfigState;
import net.caffeinemc.mods.sodium.api.config.StorageEventHandler;
import net.caffeinemc.mods.sodium.api.config.option.OptionFlag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Each setter casts this to S so chained calls keep the concrete builder type. setBinding wraps
 * the typed save and load, so a value of the wrong type fails only inside the save consumer, with
 * a ClassCastException.
 */
@SuppressWarnings("unchecked")
public abstract class ValueOptionBuilder<S extends ValueOptionBuilder<S, V>, V> extends OptionBuilder {
    ValueOptionBuilder(ResourceLocation id) {
        super(id);
    }

    public S setName(Component name) {
        this.name = name;
        return (S) this;
    }

    public S setTooltip(Component tooltip) {
        this.tooltip = tooltip;
        return (S) this;
    }

    public S setDefaultValue(V value) {
        this.defaultValue = value;
        return (S) this;
    }

    public S setStorageHandler(StorageEventHandler handler) {
        this.storageHandler = handler;
        return (S) this;
    }

    public S setBinding(Consumer<V> save, Supplier<V> load) {
        this.save = value -> save.accept((V) value);
        this.load = load::get;
        return (S) this;
    }

    public S setFlags(OptionFlag... flags) {
        this.flags.addAll(List.of(flags));
        return (S) this;
    }

    @Override
    public S setEnabledProvider(Function<ConfigState, Boolean> provider, ResourceLocation... dependencies) {
        super.setEnabledProvider(provider, dependencies);
        return (S) this;
    }
}
