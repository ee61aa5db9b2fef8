package unnamed;

import android.support.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Recognises the songs a live stream plays: the fingerprint client listens to the stream (trackId)
 * and this handles its EventBus fingerprint and recognition events on a background thread. It
 * reports results to listener and submits requests through the SessionManager. It must be
 * registered on the event bus while it runs.
 */
public class TrackRecognitionSession {
    public static final String TAG = TrackRecognitionSession.class.getSimpleName();
    final SessionManager store;

    FingerprintListener listener;

    String pendingSongId;

    @NonNull
    private final FingerprintClient client;
    /** The id of the live stream listened to. */
    public String trackId;

    /** Told of each song recognised in the stream. */
    public interface FingerprintListener {
        void onTrackChanged(@NonNull String analyticsTrackId, @NonNull AnalyticsConstants.AnalyticsKey analyticsKey);

        /** A song was recognised: told as a track change. */
        default void onTrackFound(@NonNull OfflineTrack track) {
            onTrackChanged(track.getId(), AnalyticsConstants.AnalyticsKey.track);
        }

        /** The stream was listened to and no song matched: nothing changes. */
        default void onNoMatch() {
        }
    }

    public TrackRecognitionSession(@NonNull FingerprintClient client) {
        this.client = client;
        this.store = AppServices.getServiceContainer().sessionManager;
    }

    public final void start() {
        client.start(trackId);
    }

    public final void stop() {
        client.stop();
    }

    /** Whether the queue holds the track (same id). */
    public static boolean isInQueue(@NonNull PlayableTrack track, @NonNull PlayerQueue<QueueItem> queue) {
        for (QueueItem item : queue.getItems()) {
            if (item.getId().equals(track.getId())) {
                return true;
            }
        }
        return false;
    }

    public static OfflineTrack applyTrackInfo(OfflineTrack offlineTrack, String title,
                                              String coverArt, String artist) {
        offlineTrack.setTitle(title);
        // The cover art value is stored under the "track_cover_md5" extra key.
        offlineTrack.setPicture(coverArt, "track_cover_md5");
        offlineTrack.setArtistName(artist);
        offlineTrack.setFingerprinted(true);

        return offlineTrack;
    }

    /**
     * Only the cached playlist for LovedTracks.lovedTrackId is checked, and tracks are matched by
     * id. If that playlist is not cached, this returns false.
     */
    private static boolean isInCurrentQueue(OfflineTrack mOfflineTrack) {
        PlaylistViewModel cached = OfflineCallbacks.getCached(LovedTracks.lovedTrackId);
        if (cached != null) {
            for (OfflineTrack mCurrentPlaylistTrack : cached.getTracks()) {
                if (mCurrentPlaylistTrack.getId().equals(mOfflineTrack.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Runs on an EventBus background thread, so the listener is called off the main thread. With
     * no listener, the event is dropped. An empty songId means no match.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(final FingerprintResultEvent event) {
        new StringBuilder("Livestream fingerprinted, with song id: ").append(event.songId);
        DebugLog.e();
        if (this.listener != null) {
            if (!event.songId.isEmpty()) {
                // a matching song id was returned
                FingerprintListener fp1 = this.listener;

                // The track is looked up by id and changed in place before it is handed to the
                // listener.
                OfflineTrack track = TrackUtils.getTrackById(event.songId);
                track.setInQueue(isInCurrentQueue(track));

                fp1.onTrackFound(applyTrackInfo(track, event.title, event.coverArt, event.artist));
                return;
            }
            this.listener.onNoMatch();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(final RecognitionEvent event) {
        DebugLog.e();
        // status code 10 submits the pending song id
        if (event.code == 10) {
            this.submitFingerprint();
        }
    }

    /**
     * Dispatches a stream notice for user "0" and pendingSongId through the store, passing null as
     * the second argument.
     */
    final void submitFingerprint() {
        SessionManager store = this.store;
        String pendingSongId = this.pendingSongId;
        String tag = SessionManager.TAG;

        DebugLog.e();

        String toString = Boolean.valueOf(store.dispatchEvent(SessionEvent.stream("0", new EventData(SessionManager.sessionSeed, "0", pendingSongId)), null)).toString();

        DebugLog.e();
    }

    /**
     * Returns false whenever there are fewer than 2 entries, even if a single entry matches.
     * Otherwise only the last entry is compared. For example, with size 3 it checks index 2.
     */
    static boolean matchesLastEntry(PlayableTrack track, PlayHistory<HistoryEntry> model) {
        if (model.size() < 2) {
            return false;
        }

        final int size = model.size();
        return model.getItems().get(size - 1).trackId.equals(track.getId());
    }

}
