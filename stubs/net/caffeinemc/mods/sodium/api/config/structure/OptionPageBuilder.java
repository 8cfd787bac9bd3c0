// Stand-in for Sodium's config API (Sodium is not served here): a page of option groups; an
// option added to the page alone stands in an unnamed group of its own.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class OptionPageBuilder {
    public Component name;
    public final List<OptionGroupBuilder> groups = new ArrayList<>();

    public OptionPageBuilder setName(Component name) {
        this.name = name;
        return this;
    }

    public OptionPageBuilder addOptionGroup(OptionGroupBuilder group) {
        this.groups.add(group);
        return this;
    }

    public OptionPageBuilder addOption(OptionBuilder option) {
        return this.addOptionGroup(new OptionGroupBuilder().addOption(option));
    }
}
