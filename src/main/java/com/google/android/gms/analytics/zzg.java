/*
 * Generic base holding a hit sender and a template hit created with the given clock. c() builds a
 * hit from the template through a(), and subclasses override a(zze) to adjust hits.
 */
package com.google.android.gms.analytics;

import com.google.android.gms.common.internal.zzac;

import java.util.ArrayList;
import java.util.List;

public abstract class zzg<T extends zzg> {
    public final zzh i;
    protected final zze j;
    private final List<Object> a;

    protected zzg(zzh hitSender, com.google.android.gms.common.util.zze clock) {
        zzac.zzw(hitSender);
        this.i = hitSender;
        this.a = new ArrayList<>();
        zze hit = new zze(this, clock);
        hit.g = true;
        this.j = hit;
    }

    /**
     * Hook for subclasses; the base version leaves hits unchanged.
     */
    protected void a(zze hit) {
    }

    public zze c() {
        zze hit = this.j.a();
        f();
        return hit;
    }

    public final zze d() {
        return this.j;
    }

    /**
     * Returns the template's own list i directly rather than a copy.
     */
    public final List<zzi> e() {
        return this.j.i;
    }

    protected final void f() {
        // Pending entries are walked but not acted on.
        for (Object pendingObject : this.a) {
        }
    }
}
