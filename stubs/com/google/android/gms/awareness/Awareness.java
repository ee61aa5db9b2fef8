// Stand-in for the Google Play services Awareness API entry point (outside SDK that can't be had
// here). Play services are absent: fence updates are answered with a failed status.
package com.google.android.gms.awareness;

import android.support.annotation.NonNull;

import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class Awareness {
    /**
     * Status code of a call made on a client that is not connected.
     */
    private static final int API_NOT_CONNECTED = 17;

    public static final Api<?> API = new Api<Object>("Awareness.API");

    public static final FenceApi FenceApi = new FenceApi() {
        @Override
        public PendingResult<Status> updateFences(@NonNull GoogleApiClient client, @NonNull FenceUpdateRequest request) {
            return new PendingResult<Status>() {
                @Override
                public void setResultCallback(@NonNull ResultCallback<? super Status> callback) {
                    callback.onResult(new Status(API_NOT_CONNECTED));
                }
            };
        }
    };

    private Awareness() {
    }
}
