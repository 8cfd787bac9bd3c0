// Stand-in for Minecraft's built-in registries (the game is not served here): only the particle
// types, by id, in no particular order.
package net.minecraft.core.registries;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class BuiltInRegistries {
    public static final Registry PARTICLE_TYPE = new Registry(Stream.of("smoke", "flame", "heart", "note", "rain")
            .map(path -> ResourceLocation.fromNamespaceAndPath("minecraft", path))
            .collect(Collectors.toSet()));

    private BuiltInRegistries() {}

    public record Registry(Set<ResourceLocation> keySet) {}
}
