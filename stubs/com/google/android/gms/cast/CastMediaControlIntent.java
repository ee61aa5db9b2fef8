// Stand-in for com.google.android.gms.cast.CastMediaControlIntent (Google Cast SDK, outside SDK that can't be had here).
package com.google.android.gms.cast;

public final class CastMediaControlIntent {

    private static final String CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST";

    private CastMediaControlIntent() {
    }

    /** Returns the media route control category for the given receiver application id. */
    public static String a(String applicationId) {
        if (applicationId == null) {
            throw new IllegalArgumentException("applicationId cannot be null");
        }
        return CATEGORY_CAST + "/" + applicationId;
    }
}
