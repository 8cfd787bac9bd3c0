// Stand-in for Sodium's config API (Sodium is not served here): a button that hands the current
// screen to its consumer; it holds no value.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;

public final class ExternalButtonOptionBuilder extends ValueOptionBuilder<ExternalButtonOptionBuilder, Void> {
    public Consumer<Screen> screenConsumer;

    ExternalButtonOptionBuilder(ResourceLocation id) {
        super(id);
    }

    public ExternalButtonOptionBuilder setScreenConsumer(Consumer<Screen> consumer) {
        this.screenConsumer = consumer;
        return this;
    }

    @Override
    public Object parse(String text) {
        throw new IllegalArgumentException("a button takes no value");
    }
}
