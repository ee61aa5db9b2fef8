/*
 * Fence strategy used when the headphone flag is off. It sends a fence update under the
 * "headphones" key built with the single-argument zzafh.a call. It passes no pending intent and
 * does not look at the result.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.internal.zzafh;

class FallbackFenceStrategy implements FenceStrategy {
    private static final String TAG = FallbackFenceStrategy.class.getSimpleName();

    @Override
    public final void register(@NonNull AwarenessClient awarenessClient, @NonNull PendingIntentProvider intentProvider) {
        DebugLog.debug();
        FenceUpdateRequest.Builder builder = new FenceUpdateRequest.Builder();
        zzac.zzdr("headphones");
        builder.a.add(zzafh.a("headphones"));
        awarenessClient.updateFences(builder.build());
    }
}
