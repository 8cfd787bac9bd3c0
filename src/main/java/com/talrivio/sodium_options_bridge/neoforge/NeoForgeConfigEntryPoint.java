/*
 * Answers the shared entry point's mod-presence check using NeoForge's loading mod list.
 */
package com.talrivio.sodium_options_bridge.neoforge;

import com.talrivio.sodium_options_bridge.BridgeConfigEntryPoint;

import net.neoforged.fml.loading.FMLLoader;

public final class NeoForgeConfigEntryPoint extends BridgeConfigEntryPoint {
	@Override
	protected boolean isModLoaded(String modId) {
		// A mod counts as loaded when the loading list holds a mod file for that id.
		return FMLLoader.getLoadingModList().getModFileById(modId) != null;
	}
}
