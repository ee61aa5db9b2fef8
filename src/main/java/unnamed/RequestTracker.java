/*
 * Holds the key of the current image request together with the callback that receives the loaded
 * bitmap. A loader and its request listeners share it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public final class RequestTracker {
    @NonNull
    final Callback callback;
    public int requestKey;

    public RequestTracker(@NonNull Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onBitmapReady(@NonNull Bitmap bitmap);
    }
}
