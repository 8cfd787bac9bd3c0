/*
 * Checks the packaged mods toml against the mod class, then runs the entry points as the host
 * does. The first test ties the toml's first modId to the @Mod value, a client-only dist, a mixin
 * config found on the classpath, and a sodium:config_api_user property naming
 * NeoForgeConfigEntryPoint. The second sets neoforge.mods and expects only the listed mods' pages,
 * with their ids joined by spaces in registration order.
 */
package com.talrivio.sodium_options_bridge.neoforge;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.electronwill.nightconfig.core.Config;

import java.util.List;

import net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint;
import net.caffeinemc.mods.sodium.api.config.VideoSettingsExample;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ModOptionsBuilder;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class NeoForgeConfigEntryPointTest {
    @Test
    void modsTomlDescribesTheClientModThatSodiumCalls() throws Exception {
        Config toml = FMLLoader.modsToml();
        Mod mod = SodiumOptionsBridgeNeoForge.class.getAnnotation(Mod.class);
        String modId = toml.<List<Config>>get("mods").get(0).get("modId");
        assertEquals(mod.value(), modId);
        assertArrayEquals(new Dist[] {Dist.CLIENT}, mod.dist());

        String mixins = toml.<List<Config>>get("mixins").get(0).get("config");
        assertNotNull(getClass().getResource("/" + mixins));
        assertEquals(NeoForgeConfigEntryPoint.class.getName(),
                toml.get(List.of("modproperties", modId, "sodium:config_api_user")));
    }

    @ParameterizedTest
    @CsvSource({"'nolijium,zume', nolijium zume", "zume, zume", "nolijium, nolijium", "'', ''"})
    void registersThePagesOfLoadedModsOnly(String loaded, String registered) throws Exception {
        // The property stays set after the test; the other test classes set it again before each
        // of their tests.
        System.setProperty("neoforge.mods", loaded);
        ConfigBuilder builder = new ConfigBuilder();
        for (ConfigEntryPoint entryPoint : VideoSettingsExample.entryPoints())
            entryPoint.registerConfigLate(builder);
        assertEquals(registered, String.join(" ", builder.mods.stream().map(mod -> mod.modId).toList()));
    }
}
