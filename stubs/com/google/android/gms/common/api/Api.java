// Stand-in for a Google Play services API token (outside SDK that can't be had here).
package com.google.android.gms.common.api;

import android.support.annotation.NonNull;

/**
 * Names one Play services API a GoogleApiClient is built with; O is the type of its options.
 */
public final class Api<O> {
    @NonNull
    private final String name;

    public Api(@NonNull String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
