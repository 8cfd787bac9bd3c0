// Stand-in for Nolijium's holder of the current config (Nolijium is not served here): b is read
// from config/nolijium.json when the program starts, else it holds the defaults.
package nolijium;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

public final class r {
    static final Path FILE = Path.of("config", "nolijium.json");
    static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static v b = load();

    private r() {}

    private static v load() {
        try (Reader reader = Files.newBufferedReader(FILE)) {
            return GSON.fromJson(reader, v.class);
        } catch (NoSuchFileException exception) {
            return new v();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
