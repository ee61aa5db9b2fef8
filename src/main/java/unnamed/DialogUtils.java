package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Helpers around dialogs and the voice-search dialog.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** True when some activity can show the speech-recognition dialog. */
    public static boolean isSupported(@NonNull PackageManager packageManager) {
        return !packageManager.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
    }

    /** A dialog now covers the activity: the keyboard of its focused field is put away. */
    public static void onDialogShown(@NonNull Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            CommonUtils.hideKeyboard(activity, focused);
        }
    }
}
