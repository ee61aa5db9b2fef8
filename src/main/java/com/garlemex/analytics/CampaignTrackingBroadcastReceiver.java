package com.garlemex.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the campaign parameters ("referrer" extra, e.g. "utm_source=x&utm_medium=y") the store
 * hands over at install; UsageTracker adds them to its tracking params.
 */
public final class CampaignTrackingBroadcastReceiver extends BroadcastReceiver {
    private static final String PREFS = "campaign_tracking";
    private static final String KEY_REFERRER = "referrer";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra(KEY_REFERRER);
        if (referrer != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_REFERRER, referrer).apply();
        }
    }

    /** The stored campaign parameters, empty when none came. */
    public static String getCampaignParams(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REFERRER, "");
    }
}
