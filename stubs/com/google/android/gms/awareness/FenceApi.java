// Stand-in for the Google Play services Awareness fence API (outside SDK that can't be had here).
package com.google.android.gms.awareness;

import android.support.annotation.NonNull;

import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface FenceApi {
    PendingResult<Status> updateFences(@NonNull GoogleApiClient client, @NonNull FenceUpdateRequest request);
}
