/*
 * A Handler that sends its messages to the given callback on the given looper, and carries a
 * Context for the code handling them.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

/**
 * The application's handler on the main looper (DZMidlet.mainHandler).
 */
public final class MainThreadHandler extends Handler {
    @NonNull
    public final Context context;

    public MainThreadHandler(@NonNull Looper looper, @NonNull Context context, @NonNull Handler.Callback callback) {
        super(looper, callback);
        this.context = context;
    }
}
