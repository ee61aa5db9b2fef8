package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps the mobile tracking id: a random id made on first use and stored in the app's private
 * preferences. It is null until {@link #load()} ran (StoreThread runs it off the main thread).
 */
public final class TrackingStore {
    private static final String PREFS = "mobile_tracking";
    private static final String KEY_ID = "tracking_id";

    public Context context;
    private final TrackingListener listener;
    private volatile String trackingId;

    public TrackingStore(TrackingListener listener) {
        this.listener = listener;
    }

    public final String getTrackingId() {
        return trackingId;
    }

    final void load() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        trackingId = id;
        listener.onTrackingId(id);
    }
}
