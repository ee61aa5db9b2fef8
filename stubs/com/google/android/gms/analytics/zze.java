// Stand-in for the Google Play services analytics hit zze (outside SDK that can't be had here): a
// set of data objects keyed by their class, plus the transports it would go through.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class zze {
    private final zzg<?> owner;
    private final com.google.android.gms.common.util.zze clock;
    private final Map<Class<?>, Object> data = new HashMap<>();
    /** True for the template hit an owner holds (copies are the hits sent). */
    public boolean g;
    public final List<zzi> i = new ArrayList<>();

    zze(zzg<?> owner, com.google.android.gms.common.util.zze clock) {
        this.owner = owner;
        this.clock = clock;
    }

    /** A copy of this hit (same data objects, same transports), not marked as a template. */
    public final zze a() {
        zze copy = new zze(owner, clock);
        copy.data.putAll(data);
        copy.i.addAll(i);
        return copy;
    }

    /** The data object of the class, made (no-argument constructor) on first use. */
    public final <T> T b(Class<T> type) {
        Object value = data.get(type);
        if (value == null) {
            try {
                value = type.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("Cannot make hit data " + type, e);
            }
            data.put(type, value);
        }
        return type.cast(value);
    }

    /** Adds (or replaces) the data object of its class. */
    public final void a(Object value) {
        if (value != null) {
            data.put(value.getClass(), value);
        }
    }
}
