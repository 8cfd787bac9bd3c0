/*
 * Marks the mod for NeoForge, loaded only on the client side.
 */
package com.talrivio.sodium_options_bridge.neoforge;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

@Mod(value = "sodium_options_bridge", dist = Dist.CLIENT)
public final class SodiumOptionsBridgeNeoForge {
}
