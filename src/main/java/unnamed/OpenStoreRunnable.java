package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a store page (see StoreRouter.openStorePage). The context may be the application, so the
 * page starts in a new task; without an app to open it nothing happens.
 */
final class OpenStoreRunnable implements Runnable {
    private final Intent intent;
    private final Context context;

    OpenStoreRunnable(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void run() {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.logWarning();
        }
    }
}
