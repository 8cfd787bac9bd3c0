// Stand-in for Sodium's config API (Sodium is not served here): a slider's range and step.
package net.caffeinemc.mods.sodium.api.config.option;

public interface SteppedValidator {
    int min();

    int max();

    int step();

    boolean isValueValid(int value);
}
