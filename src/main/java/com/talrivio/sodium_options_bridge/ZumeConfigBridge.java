/*
 * Stages Zume setting changes as mutations keyed by option name, where a later change to the same
 * name replaces the earlier one. Reads always use a fresh snapshot. save applies every pending
 * change, in first-queued order, to one snapshot, hands it to replaceConfig and then clears the
 * queue.
 */
package com.talrivio.sodium_options_bridge;

import dev.nolij.zume.api.config.v1.ZumeConfig;
import dev.nolij.zume.api.config.v1.ZumeConfigAPI;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

final class ZumeConfigBridge {
    private final Map<String, Consumer<ZumeConfig>> pending = new LinkedHashMap<>();

    <T> T read(Function<ZumeConfig, T> getter) {
        return getter.apply(ZumeConfigAPI.getSnapshot());
    }

    void queue(String option, Consumer<ZumeConfig> change) {
        this.pending.put(option, change);
    }

    void save() {
        if (this.pending.isEmpty())
            return;
        ZumeConfig updated = ZumeConfigAPI.getSnapshot();
        this.pending.values().forEach(change -> change.accept(updated));
        ZumeConfigAPI.replaceConfig(updated);
        this.pending.clear();
    }
}
