// Stand-in for Sodium's config API (Sodium is not served here): what a change to an option needs.
package net.caffeinemc.mods.sodium.api.config.option;

public enum OptionFlag {
    REQUIRES_GAME_RESTART
}
