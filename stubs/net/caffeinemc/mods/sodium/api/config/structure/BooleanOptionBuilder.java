// Stand-in for Sodium's config API (Sodium is not served here): an on/off option.
package net.caffeinemc.mods.sodium.api.config.structure;

import net.minecraft.resources.ResourceLocation;

public final class BooleanOptionBuilder extends ValueOptionBuilder<BooleanOptionBuilder, Boolean> {
    BooleanOptionBuilder(ResourceLocation id) {
        super(id);
    }

    @Override
    public Object parse(String text) {
        if (!text.equals("true") && !text.equals("false"))
            throw new IllegalArgumentException("not true or false: " + text);
        return Boolean.valueOf(text);
    }
}
