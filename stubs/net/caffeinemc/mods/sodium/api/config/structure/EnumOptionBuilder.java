// Stand-in for Sodium's config API (Sodium is not served here): a choice among an enum's
// constants, each shown by the name its element name provider gives.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class EnumOptionBuilder<E extends Enum<E>> extends ValueOptionBuilder<EnumOptionBuilder<E>, E> {
    private final Class<E> type;
    private Function<E, Component> elementNameProvider;

    EnumOptionBuilder(ResourceLocation id, Class<E> type) {
        super(id);
        this.type = type;
    }

    public EnumOptionBuilder<E> setElementNameProvider(Function<E, Component> provider) {
        this.elementNameProvider = provider;
        return this;
    }

    @Override
    public Object parse(String text) {
        return Enum.valueOf(this.type, text);
    }

    @Override
    public String format(Object value) {
        return this.elementNameProvider.apply(this.type.cast(value)).getString();
    }
}
