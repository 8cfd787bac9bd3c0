// Stand-in for Sodium's config API (Sodium is not served here): the text a slider shows for its
// value.
package net.caffeinemc.mods.sodium.api.config.option;

import net.minecraft.network.chat.Component;

@FunctionalInterface
public interface ControlValueFormatter {
    Component format(int value);
}
