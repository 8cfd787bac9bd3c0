package com.talrivio.sodium_options_bridge;

import net.caffeinemc.mods.sodium.api.config.option.SteppedValidator;

/**
 * Both bounds are inclusive. Step is exposed for the slider but is not checked by isValueValid.
 */
record PreservingSliderRange(int min, int max, int step) implements SteppedValidator {
    // Widens the range so that the current value always stays selectable.
    static PreservingSliderRange including(int min, int max, int step, int current) {
        return new PreservingSliderRange(Math.min(min, current), Math.max(max, current), step);
    }

    @Override
    public boolean isValueValid(int value) {
        return value >= this.min && value <= this.max;
    }
}
