/*
 * Adds Sodium option pages only for those of Nolijium and Zume that are loaded. Subclasses supply
 * isModLoaded, and registerConfigLate is final, so every subclass makes both checks in the same
 * order.
 */
package com.talrivio.sodium_options_bridge;

import net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;

public abstract class BridgeConfigEntryPoint implements ConfigEntryPoint {

    protected abstract boolean isModLoaded(String modId);

    @Override
    public final void registerConfigLate(ConfigBuilder builder) {
        if (this.isModLoaded("nolijium")) {
            NolijiumOptions.register(builder);
        }
        if (this.isModLoaded("zume")) {
            ZumeOptions.register(builder);
        }
    }
}
