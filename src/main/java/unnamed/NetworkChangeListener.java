/*
 * Reacts to connectivity flags: each Boolean passed to accept makes the repository refresh when
 * online or stop when offline.
 */
package unnamed;

import android.support.annotation.NonNull;

public class NetworkChangeListener implements Consumer<Boolean> {
    private static final String TAG = NetworkChangeListener.class.getSimpleName();
    @NonNull
    private final ContentRepository repository;

    public NetworkChangeListener(@NonNull ContentRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void accept(Boolean isOnline) {
        new StringBuilder("onNetworkChanged ").append(isOnline);
        DebugLog.e();
        // booleanValue unboxes the flag, so a null flag throws NullPointerException before either
        // branch runs.
        if (isOnline.booleanValue()) {
            this.repository.refresh();
        } else {
            this.repository.stop();
        }
    }
}
