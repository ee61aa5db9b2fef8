package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK attribution callback (outside SDK that can't be had here).
 */
public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
