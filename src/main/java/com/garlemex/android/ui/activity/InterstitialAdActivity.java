package com.garlemex.android.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import unnamed.AdLifecycleAdapter;
import unnamed.AdManager;
import unnamed.AdNetworkAdapter;
import unnamed.BaseApplication;
import unnamed.SmartInterstitialAd;

/**
 * Hosts the opening interstitial (started by AdManager.showInterstitial): loads it with the
 * opening rules, shows it once loaded, and closes when the network has nothing or the ad ends.
 */
public class InterstitialAdActivity extends AppCompatActivity implements AdNetworkAdapter.AdNetworkListener {
    @Nullable
    private AdLifecycleAdapter lifecycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager adManager = AdManager.getInstance();
        new SmartInterstitialAd(this, adManager.rules, this,
                BaseApplication.getApplicationComponent(this).getPlayerListener()).startOnce();
    }

    @Override
    public final void onLoaded(@NonNull AdLifecycleAdapter adapter) {
        lifecycle = adapter;
        if (!isFinishing() && adapter.isEnabled()) {
            adapter.onActivityReady(this);
        }
    }

    @Override
    public final void onFinished() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The adapter's onResume hook tears the ad view down.
        if (lifecycle != null) {
            lifecycle.onResume();
            lifecycle = null;
        }
        AdManager.getInstance().interstitialShowing = false;
        super.onDestroy();
    }
}
