/*
 * Supplies the PendingIntent that starts AwarenessService, which the headphone fence strategy
 * attaches to its fence.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.garlemex.awareness.AwarenessService;

public final class AwarenessPendingIntentProvider implements PendingIntentProvider {
    @NonNull
    private final Context context;
    public AwarenessPendingIntentProvider(@NonNull Context context) {
        this.context = context;
    }
    @Override
    public final PendingIntent getPendingIntent() {
        Intent intent = new Intent(this.context, AwarenessService.class);
        // With request code 0 and no flags, each call describes the same service intent for the
        // given context.
        return PendingIntent.getService(this.context, 0, intent, 0);
    }
}
