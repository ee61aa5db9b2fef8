// Stand-in for the Google Play services result callback (outside SDK that can't be had here).
package com.google.android.gms.common.api;

import android.support.annotation.NonNull;

public interface ResultCallback<R> {
    void onResult(@NonNull R result);
}
