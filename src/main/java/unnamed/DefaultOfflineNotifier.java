/*
 * Answers the local player's two questions and shows its refusals. A fallback channel may start
 * only when the app is not in offline mode.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.Toast;

/**
 * Shows the local player's refusals as toasts, on the main thread.
 */
public final class DefaultOfflineNotifier implements OfflineNotifier {

    @NonNull
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DefaultOfflineNotifier(@NonNull Context context) {
        // The application context is kept so that no activity is held while a posted toast waits.
        this.context = context.getApplicationContext();
    }

    /** A fallback channel needs a connection to be loaded. */
    @Override
    public final boolean canStartFallback() {
        return !AppStartup.isOfflineMode();
    }

    @Override
    public final void showRestrictionMessage() {
        show("message.restriction.stream");
    }

    @Override
    public final void showOfflineMessage() {
        show("message.you.are.offline");
    }

    /**
     * Posts to the main looper so the toast is built on the main thread even when the caller runs
     * on a background thread.
     */
    private void show(@NonNull final String key) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, FormattedText.of(key), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
