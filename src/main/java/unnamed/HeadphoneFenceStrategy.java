/*
 * Registers a headphone fence with Awareness. It pairs the fence from HeadphoneFence.a() with the
 * service PendingIntent under the "headphones" key. It then sends the update through the client
 * and logs whether the status succeeded.
 */
package unnamed;

import android.app.PendingIntent;
import android.support.annotation.NonNull;

import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.awareness.fence.HeadphoneFence;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.internal.zzaep;
import com.google.android.gms.internal.zzafh;

class HeadphoneFenceStrategy implements FenceStrategy {
    static final String TAG = HeadphoneFenceStrategy.class.getSimpleName();
    @Override
    public final void register(@NonNull AwarenessClient awarenessClient, @NonNull PendingIntentProvider intentProvider) {
        FenceUpdateRequest.Builder builder = new FenceUpdateRequest.Builder();
        AwarenessFence fence = HeadphoneFence.a();
        PendingIntent pendingIntent = intentProvider.getPendingIntent();
        // The key, the fence and the intent are each passed to the zzac calls before the entry is
        // added to the builder.
        zzac.zzdr("headphones");
        zzac.zzw(fence);
        zzac.zzw(pendingIntent);
        builder.a.add(zzafh.a("headphones", (zzaep) (Object) fence, pendingIntent));
        // The result arrives asynchronously. Success logs at debug level and any other status at
        // warn level, with no retry.
        awarenessClient.updateFences(builder.build()).setResultCallback(new ResultCallback<Status>() {
            @Override
            public final void onResult(@NonNull Status status) {
                if (status.isSuccess()) {
                    DebugLog.debug();
                    return;
                }
                DebugLog.warn();
            }
        });
    }
}
