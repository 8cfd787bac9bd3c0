// Stand-in for Sodium's ConfigState (Sodium is not served here): the video settings screen's view
// of every registered option. An option reads as its pending change, else as its binding reads
// now, so enabled and range providers evaluated through it see every change at once. Apply gives
// each changed option's binding its value, then calls each distinct storage handler once.
package net.caffeinemc.mods.sodium.api.config;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.caffeinemc.mods.sodium.api.config.option.SteppedValidator;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ExternalButtonOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.IntegerOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ModOptionsBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionGroupBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionPageBuilder;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;

public final class ConfigState {
    public static final ResourceLocation UPDATE_ON_REBUILD = ResourceLocation.fromNamespaceAndPath("sodium", "update_on_rebuild");

    private final Map<String, OptionBuilder> options = new LinkedHashMap<>();
    private final Map<OptionBuilder, Object> pending = new LinkedHashMap<>();

    public ConfigState(ConfigBuilder builder) {
        for (ModOptionsBuilder mod : builder.mods)
            for (OptionPageBuilder page : mod.pages)
                for (OptionGroupBuilder group : page.groups)
                    for (OptionBuilder option : group.options)
                        this.options.put(option.id.toString(), option);
    }

    public boolean readBooleanOption(ResourceLocation id) {
        return (Boolean) this.read(id.toString());
    }

    public int readIntOption(ResourceLocation id) {
        return (Integer) this.read(id.toString());
    }

    public <E extends Enum<E>> E readEnumOption(ResourceLocation id, Class<E> type) {
        return type.cast(this.read(id.toString()));
    }

    public OptionBuilder option(String id) {
        return this.options.get(id);
    }

    public Object read(String id) {
        OptionBuilder option = this.options.get(id);
        return this.pending.containsKey(option) ? this.pending.get(option) : option.load.get();
    }

    public boolean isEnabled(OptionBuilder option) {
        return option.enabledProvider.apply(this);
    }

    public SteppedValidator range(IntegerOptionBuilder option) {
        return option.rangeProvider.apply(this);
    }

    /**
     * Keeps the change pending until apply, or refuses it with a message that names the option.
     */
    public void change(String id, String text) {
        OptionBuilder option = this.options.get(id);
        if (option == null)
            throw new IllegalArgumentException("unknown option " + id);
        if (!this.isEnabled(option))
            throw new IllegalArgumentException(id + " is disabled");
        Object value;
        try {
            value = option.parse(text);
        } catch (IllegalArgumentException exception) {
            throw new IllegalArgumentException(id + " can't take " + text, exception);
        }
        if (option instanceof IntegerOptionBuilder integer && !this.range(integer).isValueValid((Integer) value))
            throw new IllegalArgumentException(id + ": " + value + " is out of range");
        if (value.equals(option.load.get()))
            this.pending.remove(option);
        else
            this.pending.put(option, value);
    }

    public void press(String id) {
        if (!(this.options.get(id) instanceof ExternalButtonOptionBuilder button))
            throw new IllegalArgumentException("no button " + id);
        // A bare new Screen stands in for the screen the button is pressed on, whereas Sodium
        // hands the consumer its own video settings screen.
        button.screenConsumer.accept(new Screen());
    }

    public void apply() {
        Set<StorageEventHandler> handlers = new LinkedHashSet<>();
        this.pending.forEach((option, value) -> {
            option.save.accept(value);
            handlers.add(option.storageHandler);
        });
        this.pending.clear();
        handlers.forEach(StorageEventHandler::afterSave);
    }
}
