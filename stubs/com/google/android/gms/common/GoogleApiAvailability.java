// Stand-in for the Google Play services availability check (outside SDK that can't be had here).
// Play services are absent here, so every check answers SERVICE_MISSING.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * @return 0 when Play services are usable, else a ConnectionResult error code.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
