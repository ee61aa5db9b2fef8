package unnamed;

import android.util.Log;

/**
 * Writes a line of text to the app log (used for the console output of the app's web pages).
 */
public final class LogWriter {
    private static final String TAG = "LogWriter";

    private LogWriter() {
    }

    public static void write(String message) {
        Log.i(TAG, message);
    }
}
