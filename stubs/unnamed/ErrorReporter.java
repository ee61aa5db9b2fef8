// Stand-in for the crash-report SDK's static facade (outside SDK that can't be had here).
// Messages and throwables go to the Android log; user identity and custom keys are not kept.
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void log(@Nullable final String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(@Nullable final String tag, @Nullable final String message) {
        Log.i(tag == null ? TAG : tag, String.valueOf(message));
    }

    public static void log(final int priority, @Nullable final String tag, @Nullable final String message) {
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(message));
    }

    public static void log(@NonNull final Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logMessage(@Nullable final String message) {
        log(message);
    }

    public static void logException(@NonNull final Throwable throwable) {
        log(throwable);
    }

    public static void report(@Nullable final String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void report(@NonNull final Throwable throwable) {
        log(throwable);
    }

    public static void setUserIdentifier(@Nullable final String identifier) {
    }

    public static void setUserName(@Nullable final String name) {
    }

    public static void setUserEmail(@Nullable final String email) {
    }

    public static void setString(@NonNull final String key, @Nullable final String value) {
    }

    public static void record(@NonNull final String key, final long value) {
    }

    /**
     * The arguments of a report about a missing item: its id, the reason and the message.
     */
    @NonNull
    public static android.os.Bundle createArguments(@Nullable final String id, @Nullable final String reason,
                                                    @Nullable final String message) {
        final android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("id", id);
        bundle.putString("reason", reason);
        bundle.putString("message", message);
        return bundle;
    }

    /**
     * Reports what {@link #createArguments} gathered; here it goes to the Android log.
     */
    public static void show(@Nullable final android.app.Activity activity, @NonNull final android.os.Bundle arguments) {
        Log.w(TAG, arguments.getString("reason") + " [" + arguments.getString("id") + "]: " + arguments.getString("message"));
    }
}
