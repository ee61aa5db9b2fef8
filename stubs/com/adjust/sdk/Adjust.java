package com.adjust.sdk;

/**
 * Stand-in for the Adjust attribution SDK entry point (outside SDK that can't be had here). It keeps
 * the config and the enabled/resumed state and sends nothing.
 */
public final class Adjust {
    private static AdjustConfig config;
    private static boolean enabled = true;
    private static boolean resumed = false;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }
}
