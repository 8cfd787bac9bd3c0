/*
 * Holds the addon's mod id and builds the namespaced resource locations used for option ids and
 * textures.
 */
package com.talrivio.sodium_options_bridge;

import net.minecraft.resources.ResourceLocation;

public final class SodiumOptionsBridge {
    public static final String MOD_ID = "sodium_options_bridge";

    private SodiumOptionsBridge() {}

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
