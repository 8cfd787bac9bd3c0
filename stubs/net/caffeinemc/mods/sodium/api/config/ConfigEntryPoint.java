// Stand-in for Sodium's config API (Sodium is not served here): what a mod that adds options
// implements; Sodium creates it and hands it the builder.
package net.caffeinemc.mods.sodium.api.config;

import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;

public interface ConfigEntryPoint {
    void registerConfigLate(ConfigBuilder builder);
}
