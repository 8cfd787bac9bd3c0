// Stand-in for Minecraft's Component (the game is not served here): a literal text, or a
// translation key looked up in assets/<namespace>/lang/en_us.json on the classpath, the namespace
// being the key's part before its first dot. An unknown key stays as the key.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new ConcurrentHashMap<>();

    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key, Object... args) {
        String namespace = key.split("\\.", 2)[0];
        String template = LANGUAGES.computeIfAbsent(namespace, Component::language).get(key);
        return new Component(template == null ? key : String.format(template, args));
    }

    private static Map<String, String> language(String namespace) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null)
            return Map.of();
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
        } catch (java.io.IOException exception) {
            throw new java.io.UncheckedIOException(exception);
        }
    }

    public String getString() {
        return this.text;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
