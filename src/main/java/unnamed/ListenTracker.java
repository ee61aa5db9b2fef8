/*
 * Turns player, queue and audio-context events from the default EventBus into listen records, and
 * hands finished records to the dispatcher. Each supported track gets a PlaybackEvent in tracks,
 * keyed by the id IdGenerator derives for it, and currentTrackId names the record of the track
 * that started last. Starting another track closes that record. Later track events set paused,
 * ended, seek, skip and encoding fields on the matching record. Track end, queue end or the stale
 * sweep in timeoutRunnable submit the record and drop it. An LRU cache keeps the last streaming
 * encoding seen per track id, so a replayed track reuses it.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LruCache;

import java.util.Hashtable;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles {@link AudioContextEvent}, {@link ShuffleEvent} and {@link PlayerTrackEvent}.
 */
public class ListenTracker {

    public static final String TAG = ListenTracker.class.getSimpleName();

    /**
     * Five minutes, used twice: as the delay before timeoutRunnable runs after a live or radio
     * track plays, and as the age of lastResumeTime past which a record counts as stale.
     */
    static final long STALE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);

    static final long SAVE_DELAY_MS = TimeUnit.SECONDS.toMillis(30);

    /**
     * Hash map of the listens currently being processed.
     * Keys are the track ID's.
     */
    @NonNull
    public final Hashtable<String, PlaybackEvent> tracks;


    /**
     * Last context carried by an AudioContextEvent of type 1. A new track start submits the
     * previous current record only when this is non-null.
     */
    @Nullable
    AnalyticsConstants audioContext;

    /**
     * Passed to each new PlaybackEvent. Live and radio records overwrite their own copy with a
     * random UUID.
     */
    @NonNull
    public String sessionId = "";

    /**
     * Key in tracks of the record for the last started supported track. It is null after that
     * track ends, after the queue ends, or after an unsupported track goes through
     * handleTrackStarting.
     */
    @Nullable
    public String currentTrackId;

    @NonNull
    final ListeningDispatcher dispatcher;

    /**
     * Handed to every PlaybackEvent this tracker creates.
     */
    @NonNull
    final PlaybackEvent.MediaSource listenerFactory;

    /**
     * Runs timeoutRunnable. Callbacks are removed before each repost, so at most one sweep is
     * pending.
     */
    @NonNull
    final Handler handler;

    private final String userAgent;

    private final String deviceId;

    /**
     * Used to keep tracks encoding between songs.
     */
    @NonNull
    private final LruCache<String, Integer> encodingCache = new LruCache<>(8);

    // Submits and drops listens that stopped progressing.
    final Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            // Keys are copied first so that removing entries inside the loop does not disturb
            // iteration over the table.
            String[] ids = tracks.keySet().toArray(new String[tracks.size()]);
            for (String id : ids) {
                PlaybackEvent listener = tracks.get(id);
                // Example: a record last resumed at elapsed 1,000,000 ms becomes stale once
                // elapsedRealtime passes 1,300,000 ms, because the gap then exceeds 300,000 ms.
                if (listener != null && (SystemClock.elapsedRealtime() - listener.lastResumeTime) > STALE_TIMEOUT_MS) {
                    // Listening time is refreshed before submitListening, whose thresholds read
                    // listeningTime.
                    listener.updateListeningTime();
                    submitListening(listener);
                    tracks.remove(id);
                }
            }
        }
    };

    /**
     * Keeps the collaborators and the user agent and device id that every new PlaybackEvent
     * receives.
     */
    public ListenTracker(@NonNull ListeningDispatcher dispatcher, @NonNull PlaybackEvent.MediaSource listenerFactory, @NonNull Handler handler, @NonNull String userAgent, @NonNull String deviceId) {
        this.dispatcher = dispatcher;
        this.listenerFactory = listenerFactory;

        this.tracks = new Hashtable<>();

        this.handler = handler;
        this.userAgent = userAgent;
        this.deviceId = deviceId;

        // Registers with the default bus once all fields are set, so events arrive from then on.
        EventBus.getDefault().register(this);
    }

    /**
     * Closes out the current record and opens one for track. The previous record is always removed
     * from tracks, but it is submitted only once an audio context has been seen, with its media
     * set to the incoming track. An unsupported track leaves currentTrackId null, so later lookups
     * through it find nothing.
     */
    private void handleTrackStarting(@NonNull PlayableTrack track, String sessionId) {
        new StringBuilder("handleTrackStarting : track = [").append(track).append("]");
        DebugLog.debug();
        if (currentTrackId != null) {
            // The pending stale sweep is cancelled because the record it would check is being
            // closed here.
            handler.removeCallbacks(timeoutRunnable);
            PlaybackEvent PlaybackEvent = tracks.remove(currentTrackId);
            if (PlaybackEvent != null && audioContext != null) {
                audioContext.getContextId();
                PlaybackEvent.media = track;
                submitListening(PlaybackEvent);
            }
        }

        if (isSupportedTrack(track)) {
            PlaybackEvent.MediaSource factory = this.listenerFactory;
            String userAgent = this.userAgent;
            String deviceId = this.deviceId;
            String type = track.getFallbackId();

            // A fallback id of "1" or "0" is reported as a wrong_fallback_id techlog event on the
            // default bus. The record is still created.
            if ("1".equals(type) || "0".equals(type)) {
                EventBus bus = EventBus.getDefault();
                TechlogEvent.Event techlogEvent = new TechlogEvent.Event();
                techlogEvent.category = TechlogEvent.Category.wrong_fallback_id;
                techlogEvent.data = new ContentInfoRequest.Builder(track);
                bus.post(techlogEvent);
            }

            // The media format is the code (BitrateCodes) of the track's bitrate. Tracks carry no
            // extra listen payload.
            PlaybackEvent listener = new PlaybackEvent(track.getSourceType(), type, BitrateCodes.getBitrateToCodeMap().get(track.getBitrate()), contextOf(track),
                    factory, sessionId, userAgent, deviceId, null);
            // synced is true only when the track's download status is SYNCED.
            listener.synced = TrackUtils.toTrack(track).getDownloadStatus() == DownloadStatus.SYNCED;
            // Live and radio records get a fresh random UUID instead of the shared sessionId.
            if (track.isSourceLive() || track.isSourceRadio()) {
                listener.sessionId = UUID.randomUUID().toString();
            }

            String trackId = IdGenerator.generate(track);
            // An encoding cached for this id by an earlier streaming-info event replaces the
            // bitrate-derived media format.
            Integer cachedEncoding = encodingCache.get(trackId);
            if (cachedEncoding != null) {
                new StringBuilder("Using cached encoding ").append(BitrateCodes.getCodecName(cachedEncoding)).append(" for track ").append(trackId);
                DebugLog.debug();
                listener.mediaFormat = cachedEncoding;
            }

            // put replaces any existing record under the same id without submitting it.
            tracks.put(trackId, listener);
            currentTrackId = trackId;
        } else {
            currentTrackId = null;
        }
    }

    /**
     * Source types "0", "1", "3", "5" and "6" are supported and "2" and "4" are not. Any other
     * value, "-1" included, is logged as unexpected and rejected. Chromecast contexts are rejected
     * before the type is looked at.
     */
    private static boolean isSupportedTrack(@NonNull PlayableTrack track) {
        // Chromecast tracks are not tracked.
        if (contextOf(track).getCategory() == AnalyticsConstants.AnalyticsCategory.chromecast)
            return false;
        switch (track.getSourceType()) {
            case "0":
            case "1":
            case "3":
            case "6":
            case "5":
                return true;
            case "2":
            case "4":
                return false;
            case "-1":
            default:
                new StringBuilder("Unknown track type ? ").append(track);
                DebugLog.wtf();
                return false;
        }
    }

    /** The context a track was queued from; a track outside the queue has the default one. */
    @NonNull
    private static AnalyticsConstants contextOf(@NonNull PlayableTrack track) {
        return track instanceof QueueItem ? ((QueueItem) track).getSource() : AnalyticsConstants.DEFAULT;
    }

    /**
     * Drops records with less than 100 ms of listening time. Records with 100 to 999 ms are raised
     * to 1000 ms in place. The record is then dispatched with the current session token. Example:
     * 450 ms is sent as 1000, 1500 ms is sent unchanged, and 99 ms is not sent.
     */
    public final void submitListening(PlaybackEvent PlaybackEvent) {
        if (PlaybackEvent.listeningTime < 100) {
            return;
        }
        if (PlaybackEvent.listeningTime < 1000) {
            String tag = PlaybackEvent.TAG;
            new StringBuilder("setListeningTimeMs : ").append(PlaybackEvent.listeningTime).append(" → 1000");
            DebugLog.debug();
            PlaybackEvent.listeningTime = 1000;
        }
        dispatcher.dispatch(PlaybackEvent, SessionManager2.getSessionToken());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(AudioContextEvent event) {
        final int tag = event.type;
        // Only type 1 changes the context; every other type is ignored.
        switch (tag) {
            case 1:
                handleAudioContextChanged(event.context);
                break;

            default:
                break;
        }
    }

    private void handleAudioContextChanged(@NonNull AnalyticsConstants analytics) {
        new StringBuilder("handleAudioContextChanged : context = [").append(analytics).append("]");
        DebugLog.debug();
        audioContext = analytics;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ShuffleEvent event) {
        // Only type 1 is treated as the queue ending.
        switch(event.type) {
            case 1:
                handleQueueEnded();
                break;
        }
    }

    /**
     * Marks the current record ended, submits it, removes it and clears currentTrackId. If tracks
     * has no record for that id, currentTrackId keeps its value.
     */
    private void handleQueueEnded() {
        new StringBuilder("handleQueueEnded : mCurrentPlayingTrackId = [").append(currentTrackId).append("]");
        DebugLog.debug();
        if (currentTrackId != null) {
            PlaybackEvent listener = tracks.get(currentTrackId);
            if (listener != null) {
                listener.setEnded();
                submitListening(listener);
                tracks.remove(currentTrackId);
                currentTrackId = null;
            }
        }
    }

    //================================================
    // Media player events
    //================================================

    /**
     * Handles events from media player by subscription.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(PlayerTrackEvent event) {

        final PlayableTrack dettach = event.previousTrack;
        final PlayableTrack track = event.track;
        // Events without a track are ignored entirely, including the previous-track handling
        // below.
        if (track == null) return;

        // On type 1 (track changed), the previous track is settled first. If it is not the current
        // record, any record left for it is dropped unsubmitted. If it is the current record, it
        // is only marked ended, so that handleTrackStarting, when reached, submits it as ended.
        if (event.type == 1) {
            if (dettach != null && isSupportedTrack(dettach)) {
                new StringBuilder("handleTrackChanged : previousTrack = [").append(dettach).append("]");
                DebugLog.debug();

                String previousTrackId = IdGenerator.generate(dettach);

                // handle previous track
                if (!TextUtils.equals(currentTrackId, previousTrackId)) {
                    if (tracks.containsKey(previousTrackId)) {
                        tracks.remove(previousTrackId);
                    }
                } else {
                    PlaybackEvent listener = tracks.get(previousTrackId);
                    if (listener != null) {
                        listener.setEnded();
                    }
                }
            }
        }

        // Unsupported tracks are ignored for all event types. For type 1 this means
        // handleTrackStarting is skipped and currentTrackId keeps its old value.
        if (!isSupportedTrack(track)) {
            return;
        }

        switch (event.type) {
            case 1: {
                handleTrackStarting(track, sessionId);
                break;
            }
            case 4: {
                new StringBuilder("handleTrackPlaying : track = [").append(track).append("]");
                DebugLog.debug();
                // A play event for a track without a record creates one first. That also closes
                // the current record, so the unpause below has a record to act on.
                PlaybackEvent PlaybackEvent = tracks.get(IdGenerator.generate(track));
                if (PlaybackEvent == null) {
                    handleTrackStarting(track, sessionId);
                    PlaybackEvent = tracks.get(IdGenerator.generate(track));
                }
                PlaybackEvent.setPaused(false);

                // Set the timeout timer.
                if (track.isSourceLive() || track.isSourceRadio()) {
                    DebugLog.info();
                    handler.removeCallbacks(timeoutRunnable);
                    handler.postDelayed(timeoutRunnable, STALE_TIMEOUT_MS);
                }
                break;
            }
            case 5: {
                new StringBuilder("handleTrackPaused : track = [").append(track).append("]");
                DebugLog.debug();
                PlaybackEvent PlaybackEvent = tracks.get(IdGenerator.generate(track));
                if (PlaybackEvent != null) {
                    PlaybackEvent.setPaused(true);
                }
                break;
            }
            case 6: {
                new StringBuilder("handleTrackEnd : track = [").append(track).append("]");
                DebugLog.debug();
                // Track end submits and drops the record. currentTrackId is cleared only when it
                // names this track.
                String endedTrackId = IdGenerator.generate(track);
                PlaybackEvent PlaybackEvent = tracks.get(endedTrackId);
                if (PlaybackEvent != null) {
                    PlaybackEvent.setEnded();

                    // Submit.
                    submitListening(PlaybackEvent);
                    tracks.remove(endedTrackId);
                    if (TextUtils.equals(currentTrackId, endedTrackId)) {
                        currentTrackId = null;
                    }
                }
                break;
            }
            case 7: {
                new StringBuilder("handleTrackSought : track = [").append(track).append("]");
                DebugLog.debug();
                PlaybackEvent PlaybackEvent = tracks.get(IdGenerator.generate(track));
                if (PlaybackEvent != null) {
                    // seekPosition counts seeks rather than holding a position: each seek event
                    // adds one.
                    PlaybackEvent.seekPosition++;
                }
                break;
            }
            case 8: {
                new StringBuilder("handleTrackSkippedForNext : track = [").append(track).append("]");
                DebugLog.debug();
                PlaybackEvent PlaybackEvent = tracks.get(IdGenerator.generate(track));
                if (PlaybackEvent != null) {
                    // Flags that the user skipped forward from this track. The next case flags a
                    // skip back.
                    PlaybackEvent.hasNext = true;
                }
                break;
            }
            case 9: {
                new StringBuilder("handleTrackSkippedForPrevious : track = [").append(track).append("]");
                DebugLog.debug();
                PlaybackEvent PlaybackEvent = tracks.get(IdGenerator.generate(track));
                if (PlaybackEvent != null) {
                    PlaybackEvent.hasPrev = true;
                }
                break;
            }
            case 10: {
                // The encoding updates the record if one exists. It is cached in any case, so a
                // later start of the same id picks it up in handleTrackStarting.
                final int encoding = event.encoding;
                new StringBuilder("handleTrackStreamingInfo : track = [").append(track)
                        .append("], encoding = [").append(encoding).append("]");
                DebugLog.debug();
                String trackId = IdGenerator.generate(track);
                PlaybackEvent listener = tracks.get(trackId);
                if (listener != null) {
                    new StringBuilder("Using received encoding ").append(BitrateCodes.getCodecName(encoding)).append(" for track ").append(trackId);
                    DebugLog.debug();
                    listener.mediaFormat = encoding;
                }
                new StringBuilder("Caching received encoding ").append(BitrateCodes.getCodecName(encoding)).append(" for track ").append(trackId);
                DebugLog.debug();
                // The cache holds eight entries, so the oldest id drops out when a ninth is put.
                encodingCache.put(trackId, encoding);
                break;
            }
        }
    }
}
