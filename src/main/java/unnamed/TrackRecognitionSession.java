package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Recognises the songs a live stream plays: the fingerprint client listens to the stream, and each
 * song it recognises (FingerprintResultEvent on the event bus) is told to the listener. The session
 * must be registered on the event bus while it runs.
 */
public final class TrackRecognitionSession {

    /** Told of each song recognised in the stream. */
    public interface FingerprintListener {
        void onTrackChanged(@NonNull String analyticsTrackId, @NonNull AnalyticsConstants.AnalyticsKey analyticsKey);

        /** A song was recognised by a {@link LivestreamFingerprintHandler}: told as a track change. */
        default void onTrackFound(@NonNull OfflineTrack track) {
            onTrackChanged(track.getId(), AnalyticsConstants.AnalyticsKey.track);
        }

        /** The stream was listened to and no song matched: nothing changes. */
        default void onNoMatch() {
        }
    }

    @NonNull
    private final FingerprintClient client;
    /** The id of the live stream listened to. */
    public String trackId;
    @Nullable
    public FingerprintListener listener;

    public TrackRecognitionSession(@NonNull FingerprintClient client) {
        this.client = client;
    }

    public final void start() {
        client.start(trackId);
    }

    public final void stop() {
        client.stop();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(@NonNull FingerprintResultEvent event) {
        if (listener != null && !event.songId.isEmpty()) {
            listener.onTrackChanged(event.songId, AnalyticsConstants.AnalyticsKey.track);
        }
    }

    /** Whether the queue holds the track (same id). */
    public static boolean isInQueue(@NonNull Track4 track, @NonNull PlayerQueue<QueueItem> queue) {
        for (QueueItem item : queue.getItems()) {
            if (item.getId().equals(track.getId())) {
                return true;
            }
        }
        return false;
    }
}
