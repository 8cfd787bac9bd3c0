/*
 * Reads and stages Nolijium settings by reflection on the public instance fields of v. Getters
 * read the object held in r.b, and defaults come from a separately constructed v. Setters only
 * queue values by field name, so nothing reaches Nolijium until save. save takes a v from r.b.a(),
 * applies every queued field and then every particle toggle, passes the result to v.a and clears
 * both queues. The numeric and enum helpers convert between Sodium's integer sliders and local
 * enums and the types the fields declare.
 */
package com.talrivio.sodium_options_bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import nolijium.r;
import nolijium.v;

final class NolijiumConfigBridge {

    private final v defaults = new v();
    /**
     * Keyed by field name, so each option string passed in from NolijiumOptions must match a field
     * name of v exactly.
     */
    private final Map<String, Field> fields = new HashMap<>();
    /**
     * A LinkedHashMap, so re-queuing a field replaces its value while keeping its first position,
     * and save applies fields in that order.
     */
    private final Map<String, Object> pendingValues = new LinkedHashMap<>();
    private final Map<String, Boolean> pendingParticles = new LinkedHashMap<>();

    NolijiumConfigBridge() {
        // getFields returns only public fields, inherited ones included; static fields are skipped
        // because they do not belong to a single instance.
        for (Field field : v.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                this.fields.put(field.getName(), field);
            }
        }
    }

    Object read(String field) {
        return this.readFrom(r.b, field);
    }

    Object defaultValue(String field) {
        return this.readFrom(this.defaults, field);
    }

    private Object readFrom(v source, String field) {
        try {
            return this.field(field).get(source);
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException("Cannot read Nolijium option " + field, exception);
        }
    }

    private Field field(String field) {
        Field result = this.fields.get(field);
        if (result == null)
            throw new IllegalArgumentException("Unsupported Nolijium 0.5.6 option: " + field);
        return result;
    }

    void queue(String field, Object value) {
        // Called only to validate the name, so an unknown field throws IllegalArgumentException
        // before anything is queued.
        this.field(field);
        this.pendingValues.put(field, value);
    }

    int scaledValue(String field, double scale) {
        return scaled(this.read(field), scale);
    }

    int scaledDefault(String field, double scale) {
        return scaled(this.defaultValue(field), scale);
    }

    private static int scaled(Object value, double scale) {
        // Rounds instead of truncating, so a float of 0.35 with scale 100 becomes 35 and not 34
        // through float error.
        return (int) Math.round(((Number) value).doubleValue() * scale);
    }

    /**
     * Reverses scaled according to the field's declared type: int fields take the slider value
     * unchanged, while float and double fields divide by scale, so 35 at scale 100 is stored as
     * 0.35.
     */
    void queueScaled(String field, int scaledValue, double scale) {
        Class<?> type = this.field(field).getType();
        if (type == int.class) {
            this.queue(field, scaledValue);
        } else if (type == float.class) {
            this.queue(field, (float) (scaledValue / scale));
        } else if (type == double.class) {
            this.queue(field, scaledValue / scale);
        } else {
            throw new IllegalArgumentException("Not a numeric Nolijium option: " + field);
        }
    }

    <E extends Enum<E>> E enumValue(String field, Class<E> type) {
        // Converts between the two enum types by constant name, so a Nolijium constant with no
        // same-named local constant makes Enum.valueOf throw IllegalArgumentException.
        return Enum.valueOf(type, ((Enum<?>) this.read(field)).name());
    }

    <E extends Enum<E>> E enumDefault(String field, Class<E> type) {
        return Enum.valueOf(type, ((Enum<?>) this.defaultValue(field)).name());
    }

    void queueEnum(String field, Enum<?> value) {
        // Searches the field's own enum type for a constant with the local value's name, and
        // stores that constant rather than the local one.
        for (Object constant : this.field(field).getType().getEnumConstants())
            if (((Enum<?>) constant).name().equals(value.name())) {
                this.queue(field, constant);
                return;
            }
        throw new IllegalArgumentException("Unsupported Nolijium enum value: " + value);
    }

    boolean particleEnabled(String id) {
        // A particle counts as enabled exactly when its id is absent from the hide list.
        return !r.b.hideParticlesByID.contains(id);
    }

    void queueParticle(String id, boolean enabled) {
        this.pendingParticles.put(id, enabled);
    }

    void save() {
        // With nothing queued, the save returns early and leaves r.b untouched.
        if (this.pendingValues.isEmpty() && this.pendingParticles.isEmpty())
            return;
        v updated = r.b.a();
        // Gives the updated object its own copy of the list, so the removals and additions below
        // never change the list that r.b holds.
        updated.hideParticlesByID = new ArrayList<>(r.b.hideParticlesByID);
        for (Map.Entry<String, Object> entry : this.pendingValues.entrySet())
            try {
                this.field(entry.getKey()).set(updated, entry.getValue());
            } catch (IllegalAccessException exception) {
                throw new IllegalStateException("Cannot save Nolijium option " + entry.getKey(), exception);
            }
        for (Map.Entry<String, Boolean> entry : this.pendingParticles.entrySet()) {
            String id = entry.getKey();
            // Enabling removes every copy of the id, and disabling adds it only when it is absent,
            // so toggles never create duplicate entries.
            if (entry.getValue())
                updated.hideParticlesByID.removeIf(id::equals);
            else if (!updated.hideParticlesByID.contains(id))
                updated.hideParticlesByID.add(id);
        }
        v.a(updated);
        // Runs only after v.a returns. If a reflective set throws earlier, the queues keep their
        // contents.
        this.pendingValues.clear();
        this.pendingParticles.clear();
    }

    static void openConfigFile() {
        v.d();
    }
}
