/*
 * Fills a hit's missing fields from the manager before sending. c() also merges two of the
 * manager's values into the hit built from the template.
 */
package com.google.android.gms.analytics;

import android.text.TextUtils;

import com.google.android.gms.internal.zzrt;
import com.google.android.gms.internal.zzrx;
import com.google.android.gms.internal.zzsc;

public class zza extends zzg<zza> {
    public final zzsc g;
    public boolean h;

    public zza(zzsc analyticsManager) {
        super(analyticsManager.b(),analyticsManager.c);
        this.g = analyticsManager;
    }

    @Override
    protected final void a(zze hit) {
        zzrt hitParams = hit.b(zzrt.class);
        // This is filled only when empty, so a value already set on the hit is kept.
        if (TextUtils.isEmpty(hitParams.b)) {
            hitParams.b = this.g.g().b();
        }
        // Client fields are added only when h is on and d is still empty.
        if (this.h && TextUtils.isEmpty(hitParams.d)) {
            zzrx clientInfo = this.g.f();
            hitParams.d = clientInfo.c();
            hitParams.e = clientInfo.b();
        }
    }

    @Override
    public final zze c() {
        zze hit = this.d().a();
        hit.a(this.g.h().b());
        hit.a(this.g.h.b());
        f();
        return hit;
    }
}
