// Stand-in for NeoForge's Dist (the loader is not served here): the physical side.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
