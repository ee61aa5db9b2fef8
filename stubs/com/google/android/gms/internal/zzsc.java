// Stand-in for the Google Play services analytics manager zzsc (outside SDK that can't be had
// here): the one instance per process that holds the analytics parts. It collects and sends
// nothing.
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.zzh;

import java.util.UUID;

public final class zzsc {
    private static zzsc instance;

    public final Context a;
    public final com.google.android.gms.common.util.zze c;
    /** The device data added to each hit. */
    public final HitData h;
    private final zzh sender = new zzh();
    private final Monitor monitor = new Monitor();
    private final ClientId clientId = new ClientId();
    private final zzrx adInfo = new zzrx();
    private final HitData appData = new HitData();
    private GoogleAnalytics analytics;

    private zzsc(Context context) {
        this.a = context;
        this.c = new com.google.android.gms.common.util.zze() {
            @Override
            public long a() {
                return System.currentTimeMillis();
            }
        };
        this.h = new HitData();
    }

    public static zzsc a(Context context) {
        synchronized (zzsc.class) {
            if (instance == null) {
                instance = new zzsc(context.getApplicationContext());
            }
            return instance;
        }
    }

    public zzh b() {
        return sender;
    }

    public Monitor c() {
        return monitor;
    }

    public GoogleAnalytics d() {
        synchronized (this) {
            if (analytics == null) {
                analytics = new GoogleAnalytics(this);
            }
            return analytics;
        }
    }

    public zzrx f() {
        return adInfo;
    }

    public ClientId g() {
        return clientId;
    }

    /** The app data added to each hit. */
    public HitData h() {
        return appData;
    }

    /** The service monitor; b() starts it (nothing to start here). */
    public static final class Monitor {
        public void b() {
        }
    }

    /** The client id of this install (random, for this process only here). */
    public static final class ClientId {
        private final String id = UUID.randomUUID().toString();

        public String b() {
            return id;
        }
    }

    /** A data object added to hits; b() gives it. */
    public static final class HitData {
        public Object b() {
            return this;
        }
    }
}
