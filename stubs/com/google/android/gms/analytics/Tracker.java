// Stand-in for the Google Play services analytics tracker (outside SDK that can't be had here): it
// keeps its settings and sends no hit.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.internal.zzsc;

public class Tracker {
    /** The auto activity tracking settings. */
    public final zza c;
    /** The uncaught-exception reporter, once installed. */
    public ExceptionReporter d;
    public final zzsc e;
    private final String trackingId;

    public Tracker(zzsc analyticsManager, String trackingId) {
        this.e = analyticsManager;
        this.trackingId = trackingId;
        this.c = new zza(analyticsManager);
    }

    /** Initializes the tracker (nothing to set up here). */
    public final void n() {
    }

    /** Logs an informative message of the tracker. */
    public final void b(String message) {
        Log.i("Tracker", message);
    }

    /** The activity listener of the tracker's auto activity tracking; it sends nothing. */
    public static GoogleAnalytics.a a(Tracker tracker) {
        return tracker.c.listener;
    }

    /** Auto activity tracking: a = enabled, b = session timeout in milliseconds (negative: none). */
    public final class zza {
        public boolean a;
        public long b = -1L;
        public final zzsc e;
        final GoogleAnalytics.a listener = new GoogleAnalytics.a() {
            @Override
            public void a(Activity activity) {
            }

            @Override
            public void aK_() {
            }
        };

        zza(zzsc analyticsManager) {
            this.e = analyticsManager;
        }
    }
}
