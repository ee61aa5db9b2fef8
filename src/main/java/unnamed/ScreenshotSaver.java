/*
 * Holds the activity, view and target file for a pending screenshot, plus the callback to notify.
 * ScreenshotWriter reads these fields, saves the image and calls reset when done.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;

import java.io.File;

public final class ScreenshotSaver {
    SaveCallback listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public File file;
    public View view;
    public Activity activity;

    public interface SaveCallback {

        void onSaved(@NonNull Activity activity, @NonNull File screenshot);
    }
    public ScreenshotSaver(@NonNull SaveCallback listener) {
        this.listener = listener;
    }

    /**
     * Clears the per-screenshot fields; the listener is kept for the next capture.
     */
    final void reset() {
        this.activity = null;
        this.view = null;
        this.file = null;
    }
}
