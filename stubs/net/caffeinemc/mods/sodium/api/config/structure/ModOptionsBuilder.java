// Stand-in for Sodium's config API (Sodium is not served here): one mod's entry in the video
// settings, with its icon and pages.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class ModOptionsBuilder {
    public final String modId;
    public ResourceLocation icon;
    public final List<OptionPageBuilder> pages = new ArrayList<>();

    ModOptionsBuilder(String modId) {
        this.modId = modId;
    }

    public ModOptionsBuilder setNonTintedIcon(ResourceLocation icon) {
        this.icon = icon;
        return this;
    }

    public ModOptionsBuilder addPage(OptionPageBuilder page) {
        this.pages.add(page);
        return this;
    }
}
