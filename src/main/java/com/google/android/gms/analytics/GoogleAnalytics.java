/*
 * Obtained per context from a shared manager, this creates trackers bound to that manager and
 * forwards activity start and stop events from the nested lifecycle callback to every listener in
 * b. A static queue of Runnables is drained by a(), after which the queue is discarded.
 */
package com.google.android.gms.analytics;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.internal.zzsc;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class GoogleAnalytics extends zza {
    /**
     * Guarded by the class lock; once a() sets it to null, later calls run nothing.
     */
    private static List<Runnable> k = new ArrayList<>();
    public Set<a> b = new HashSet<>();
    public boolean a;
    public boolean c;
    public boolean d;
    public boolean f;
    volatile boolean e;

    public GoogleAnalytics(zzsc analyticsManager) {
        super(analyticsManager);
    }

    @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"})
    public static GoogleAnalytics a(Context context) {
        return zzsc.a(context).d();
    }

    /**
     * Runs the queued Runnables in insertion order. After a full pass, the list is nulled so that
     * repeat calls do nothing.
     */
    public static void a() {
        synchronized (GoogleAnalytics.class) {
            if (k != null) {
                Iterator<Runnable> iterator = k.iterator();
                while (iterator.hasNext()) {
                    iterator.next().run();
                }
                k = null;
            }
        }
    }

    /**
     * The instance lock makes concurrent calls build and initialise trackers one at a time. g is
     * the manager held by the superclass.
     */
    public final Tracker a(String trackingId){
        Tracker tracker;
        synchronized (this) {
            tracker = new Tracker(g,trackingId);
            tracker.n();
        }
        return tracker;
    }

    /**
     * Runs on activity start. The set is iterated without a lock, so b must not change while this
     * loop runs.
     */
    public final void a(Activity activity) {
        Iterator<a> iterator = b.iterator();
        while (iterator.hasNext()) {
            iterator.next().a(activity);
        }
    }

    public final void b() {
        Iterator<a> iterator = b.iterator();
        while (iterator.hasNext()) {
            iterator.next().aK_();
        }
    }

    /**
     * Listener notified through a(Activity) on activity start and through aK_() on activity stop.
     */
    interface a {
        void a(Activity activity);

        void aK_();
    }

    /**
     * Only the started and stopped callbacks act; the rest are empty. ActivityLifecycleCallbacks
     * needs API 14.
     */
    @TargetApi(14)
    public final class zzb implements ActivityLifecycleCallbacks {
        public final void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public final void onActivityDestroyed(Activity activity) {
        }

        public final void onActivityPaused(Activity activity) {
        }

        public final void onActivityResumed(Activity activity) {
        }

        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public final void onActivityStarted(Activity activity) {
            GoogleAnalytics.this.a(activity);
        }

        public final void onActivityStopped(Activity activity) {
            GoogleAnalytics.this.b();
        }
    }
}
