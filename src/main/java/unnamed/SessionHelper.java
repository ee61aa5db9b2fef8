package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * The local player's live-stream helper: it runs the song recognition of the live stream playing
 * (watcher), keeps the stream's own track (liveTrack) and passes the recognised songs on to the
 * player (listener).
 */
public final class SessionHelper implements TrackRecognitionSession.FingerprintListener {

    public static final String TAG = SessionHelper.class.getSimpleName();

    @NonNull
    public final TrackRepository repository;
    @Nullable
    public TrackRecognitionSession watcher;
    @Nullable
    public TrackRecognitionSession.FingerprintListener listener;
    /** The track of the live stream playing, once loaded. */
    @Nullable
    public volatile QueueTrack liveTrack;
    @Nullable
    public Disposable loadSubscription;

    public SessionHelper(@NonNull TrackRepository repository) {
        this.repository = repository;
    }

    /** Ends the recognition and forgets the live stream. */
    public final void stop() {
        if (watcher != null) {
            if (EventBus.getDefault().isRegistered(watcher)) {
                EventBus.getDefault().unregister(watcher);
            }
            watcher.stop();
            watcher = null;
        }
        ViewRxUtils.dispose(loadSubscription);
        loadSubscription = null;
        liveTrack = null;
    }

    @Override
    public final void onTrackChanged(@NonNull String analyticsTrackId, @NonNull AnalyticsConstants.AnalyticsKey analyticsKey) {
        if (listener != null) {
            listener.onTrackChanged(analyticsTrackId, analyticsKey);
        }
    }

    /** Makes the loaded live track a queue entry played as a live stream. */
    public static final class ResponseMapper implements Function<PlayableTrack, QueueTrack> {

        public ResponseMapper(@NonNull SessionHelper helper) {
        }

        @Override
        public QueueTrack apply(PlayableTrack track) {
            AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder(
                    AnalyticsConstants.AnalyticsCategory.radio_page, track.getId());
            return QueueTrack.of(track, builder.withKind(AnalyticsConstants.AnalyticsField.LIVE, track.getId()).build());
        }
    }

    /** Keeps the loaded live track. */
    public static final class ResultConsumer implements Consumer<QueueTrack> {

        @NonNull
        private final SessionHelper helper;

        public ResultConsumer(@NonNull SessionHelper helper) {
            this.helper = helper;
        }

        @Override
        public void accept(QueueTrack track) {
            helper.liveTrack = track;
        }
    }
}
