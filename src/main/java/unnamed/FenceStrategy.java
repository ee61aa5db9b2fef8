/*
 * Contract for registering fences through an AwarenessClient, given a provider of the
 * PendingIntent to attach.
 */
package unnamed;

import android.support.annotation.NonNull;

interface FenceStrategy {
    void register(@NonNull AwarenessClient awarenessClient, @NonNull PendingIntentProvider pendingIntentProvider);
}
