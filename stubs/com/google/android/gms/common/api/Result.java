// Stand-in for the Google Play services call result (outside SDK that can't be had here).
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
