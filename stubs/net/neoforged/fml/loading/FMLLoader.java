// Stand-in for NeoForge's FMLLoader (the loader is not served here): the mods loaded are the ids
// in the system property neoforge.mods, comma-separated, none when it is unset; the mod's own
// description is its META-INF/neoforge.mods.toml on the classpath.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class FMLLoader {
    private FMLLoader() {}

    public static LoadingModList getLoadingModList() {
        return new LoadingModList(List.of(System.getProperty("neoforge.mods", "").split(",")));
    }

    public static Config modsToml() throws IOException {
        try (Reader reader = new InputStreamReader(
                FMLLoader.class.getResourceAsStream("/META-INF/neoforge.mods.toml"), StandardCharsets.UTF_8)) {
            return new TomlParser().parse(reader);
        }
    }

    public record LoadingModList(List<String> modIds) {
        /**
         * The loaded mod's id stands for its file; null for a mod that is not loaded.
         */
        public String getModFileById(String modId) {
            return this.modIds.contains(modId) ? modId : null;
        }
    }
}
