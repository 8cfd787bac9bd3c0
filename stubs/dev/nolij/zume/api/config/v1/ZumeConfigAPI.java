// Stand-in for Zume's config API (Zume is not served here): the current config, read from
// config/zume.json when the program starts, else the defaults. replaceConfig makes a config the
// current one and writes that file.
package dev.nolij.zume.api.config.v1;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

public final class ZumeConfigAPI {
    private static final Path FILE = Path.of("config", "zume.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ZumeConfig current = load();

    private ZumeConfigAPI() {}

    private static ZumeConfig load() {
        try (Reader reader = Files.newBufferedReader(FILE)) {
            return GSON.fromJson(reader, ZumeConfig.class);
        } catch (NoSuchFileException exception) {
            return new ZumeConfig();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static ZumeConfig getSnapshot() {
        return GSON.fromJson(GSON.toJson(current), ZumeConfig.class);
    }

    public static void replaceConfig(ZumeConfig config) {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(config));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        current = config;
    }
}
