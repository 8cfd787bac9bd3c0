// Stand-in for Sodium's config API (Sodium is not served here): called once after the changed
// options' bindings were given their values.
package net.caffeinemc.mods.sodium.api.config;

@FunctionalInterface
public interface StorageEventHandler {
    void afterSave();
}
