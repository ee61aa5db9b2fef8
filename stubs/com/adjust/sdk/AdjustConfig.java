package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for the Adjust SDK configuration (outside SDK that can't be had here).
 */
public final class AdjustConfig {
    final Context context;
    final String appToken;
    final String environment;
    OnAttributionChangedListener onAttributionChangedListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public final void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.onAttributionChangedListener = listener;
    }
}
