// Stand-in for a pending Google Play services call (outside SDK that can't be had here).
package com.google.android.gms.common.api;

import android.support.annotation.NonNull;

public abstract class PendingResult<R> {
    /**
     * The callback gets the result once the call completes.
     */
    public abstract void setResultCallback(@NonNull ResultCallback<? super R> callback);
}
