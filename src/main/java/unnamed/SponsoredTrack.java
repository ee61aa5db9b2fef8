/*
 * Keeps sponsored-track state in step with the music player and reports sponsored-track events to
 * a remote API. fetchSponsoredTrack asks for a sponsored track using song IDs from the current
 * item and queue; TrackLoadCallback stores the result and tells OfflineListener listeners whether
 * one is ready. Player and shuffle events from the EventBus main thread drive handleTrackChange
 * and the skip and switch_context reports, while UI actions, position updates and playlist
 * additions become push events. The track field is read and written under this object's monitor in
 * handleTrackChange, setCurrentTrack and getTrack. Fetching, track-change handling and action
 * reports do nothing until sourceId and sourceType are both set.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.util.ArrayMap;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public final class SponsoredTrack extends WeakListenerRegistry implements PlaybackPositionTracker.PositionListener {
    /**
     * Collection stops once the set holds more than this, so a request carries at most 11 song
     * IDs.
     */
    private static final long MAX_IDS = 10;
    @NonNull
    public final MusicPlayer player;

    @NonNull
    public String apiBaseUrl = "https://api.test.feature.fm/";

    /**
     * This and sourceType must both be non-null for isReady.
     */
    @Nullable
    public String sourceId;

    @Nullable
    public String sourceType;

    @NonNull
    public final Context context;

    @NonNull
    private final SessionState appConfig;

    /**
     * Sponsored track held for the player; set by TrackLoadCallback and setCurrentTrack, cleared
     * when the current item's play ID matches it.
     */
    @Nullable
    SponsoredData track;

    /**
     * Set by a type-3 ShuffleEvent while a track is held; the next track change then refetches and
     * clears the ad instead of matching IDs.
     */
    private boolean pendingReset = false;

    @Nullable
    public String lastEventId;

    // Delivers playback position updates to this instance
    @NonNull
    private final PlaybackPositionTracker positionTracker = new PlaybackPositionTracker(this);

    public SponsoredTrack(@NonNull ParserComponents parserComponents, MediaInfo2 mediaInfo, @NonNull AudioAdManager playerController, @NonNull Context context) {
        this(parserComponents, mediaInfo, PlayerManager.getInstance(), playerController, SessionManager2.getSessionState(), context);
    }

    /**
     * Registers on the default EventBus, so the subscribed handlers receive events right after
     * construction.
     */
    private SponsoredTrack(@NonNull ParserComponents parserComponents,
                           MediaInfo2 mediaInfo,
                           @NonNull MusicPlayer player,
                           @NonNull AudioAdManager playerController,
                           @NonNull SessionState appConfig,
                           @NonNull Context context) {
        super(parserComponents, mediaInfo);
        this.player = player;
        this.playerController = playerController;
        this.context = context;
        this.appConfig = appConfig;

        EventBus.getDefault().register(this);
    }

    /** The track's JSON (PlayableTrack.getJson), or null when it has none or it does not parse. */
    @Nullable
    private static JSONObject jsonOf(@NonNull PlayableTrack track) {
        final String json = track.getJson();
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads SPONSORED.SONG_PLAY_ID; null JSON, a missing SPONSORED object or a missing key each
     * give null, and callers then skip their report or mapping.
     */
    @Nullable
    private static String getSongPlayId(@Nullable JSONObject trackJson) {
        String playId = null;

        if (trackJson != null) {
            final JSONObject sponsoredTrack = trackJson.optJSONObject("SPONSORED");
            if (sponsoredTrack != null) {
                playId = sponsoredTrack.optString("SONG_PLAY_ID", null);
            }
        }
        return playId;
    }

    /**
     * Sends the event as a request whose reply is read as a boolean; the event name goes into the
     * callback only so its success and failure logs can name it.
     */
    private void sendPushEvent(@NonNull SponsoredTrackEventRequest req, @NonNull String event) {
        RequestBuilder builder = RequestBuilder.ofLegacy(req, config.resolver.booleanAdapter());
        // Nothing is kept in the cache (no fresh or stale time): network only.
        builder.cachePolicy = CachePolicy.networkOnly();
        builder.customUrl = "sponsoredtrack_pushEvent";
        guard.send(builder.build(), new EventReportCallback(event), null);
    }

    /**
     * Both outcomes are only logged; nothing is retried here.
     */
    final class EventReportCallback implements RequestResultCallback<Boolean> {
        @NonNull
        final String eventName;

        public EventReportCallback(@NonNull String callbackName) {
            this.eventName = callbackName;
        }

        @Override
        public final void onSuccess(@NonNull Boolean result) {
            new StringBuilder("SponsoredTrack: event report success -> ").append(eventName);
            DebugLog.logDebug();
        }

        @Override
        public final void onError(@NonNull SpongeExceptions exception) {
            new StringBuilder("SponsoredTrack: event report failure -> ").append(eventName);
            DebugLog.logDebug();
        }

        public final void onEvent(int event) {
        }
    }

    /**
     * Sends action only for tracks with a play ID and a position within the track. Duration is in
     * ms and truncated to seconds first: with 215500 ms the limit is 215, so 215 is sent and 216
     * only logs a warning.
     */
    private void reportPlay(@NonNull PlayableTrack track, @NonNull String action, long positionSec, long durationMs) {
        String playId = getSongPlayId(jsonOf(track));
        if (playId == null) {
            return;
        }

        // Ignore positions past the end of the track
        if (positionSec > TimeUnit.MILLISECONDS.toSeconds(durationMs)) {
            DebugLog.logWarning();
        } else {
            sendPushEvent(new SponsoredTrackEventRequest(dispatcher, action, playId, positionSec), action);
        }
    }

    /**
     * Uses the player's current item and its position in whole seconds; a missing or unplayable
     * item sends nothing.
     */
    private void reportTrackEvent(@NonNull String event) {
        final QueueItem track = player.getCurrentItem();
        if (track != null && track.isPlayable()) {
            reportPlay(track, event, TimeUnit.MILLISECONDS.toSeconds(player.getPlaybackState().getPosition()), track.getDuration());
        }
    }

    /**
     * Maps player track IDs to sponsored play IDs seen on track changes; reportAddedToPlaylist
     * looks tracks up here and a type-3 ShuffleEvent clears it.
     */
    private final Map<String, String> sponsorIds = new HashMap<>();

    /**
     * Holds the monitor so the track field changes consistently with getTrack and setCurrentTrack.
     */
    private void handleTrackChange() {
        synchronized (this) {
            if (!isReady()) {
                return;
            }
            // After a context switch: fetch again from the current queue, drop the current ad, and
            // clear the flag.
            if (pendingReset) {
                fetchSponsoredTrack();
                playerController.clearAd();
                pendingReset = false;
            } else {
                final QueueItem track = player.getCurrentItem();
                // ownId comes from the held track's stored JSON, trackId from the current item's
                // JSON.
                String ownId = this.track != null ? getSongPlayId(this.track.json) : null;
                final String trackId = track != null ? getSongPlayId(jsonOf(track)) : null;
                // When the player has reached the held sponsored track (same play ID), stop the ad
                // player, forget the track and load the next ad. A null ownId never matches.
                if (track != null && track.isPlayable() && this.track != null && ownId != null && ownId.equals(trackId)) {
                    playerController.adPlayer.stop();
                    this.track = null;
                    DebugLog.logDebug();
                    playerController.loadAd(context);
                }
                // Records the mapping for every current item with a play ID, matched or not.
                if (track != null && trackId != null) {
                    sponsorIds.put(track.getTrackId(), trackId);
                }
            }
        }
    }

    /**
     * Collects distinct song IDs, current item first and then the queue in order. The reply is
     * converted with a GroupBase model converter and handled by TrackLoadCallback.
     */
    public final void fetchSponsoredTrack() {
        if (!isReady()) {
            return;
        }

        DebugLog.logDebug();
        final Set<String> ids = new HashSet<>();

        final QueueItem nowPlaying = player.getCurrentItem();

        if (nowPlaying != null) {
            ids.add(nowPlaying.getSongId());
        }

        for (final QueueItem t : (List<QueueItem>) (List) player.getQueue()) {
            if (t != null) {
                ids.add(t.getSongId());
            }
            // Checked after each add, so the loop can end with MAX_IDS + 1 IDs; null entries add
            // nothing but are still followed by the check, and duplicates don't grow the set.
            if (ids.size() > MAX_IDS) {
                break;
            }
        }

        SponsoredTrackRequest request = new SponsoredTrackRequest(dispatcher, ids);
        RequestBuilder builder = RequestBuilder.ofLegacy(request, config.resolver.wrap(new ModelConverter<>(GroupBase.class)));
        // Nothing is kept in the cache (no fresh or stale time): network only.
        builder.cachePolicy = CachePolicy.networkOnly();
        builder.customUrl = "SponsoredTrack_getTrack";
        guard.send(builder.build(), new ListenerConverter(SessionManager2.listener), new TrackLoadCallback(), null);
    }

    /**
     * Only tracks recorded in sponsorIds are reported; the position bound works as in reportPlay,
     * using the track's duration in ms.
     */
    public final void reportAddedToPlaylist(@NonNull OfflineTrack track, long positionSec, String playlistId) {
        final String trackId = sponsorIds.get(track.getTrackId());
        if (trackId == null) {
            return;
        }

        // Ignore positions past the end of the track
        if (positionSec > TimeUnit.MILLISECONDS.toSeconds(track.getDuration())) {
            DebugLog.logWarning();
        } else {
            sendPushEvent(new SponsoredTrackEventRequest(dispatcher, "added_to_playlist", trackId, positionSec, playlistId), "added_to_playlist");
        }
    }

    /**
     * Listeners added here receive onReady or onUnavailable from TrackLoadCallback.
     */
    public final void addObserver(OfflineListener ob) {
        super.addListener(ob);
    }

    public final void removeObserver(OfflineListener ob) {
        super.removeListener(ob);
    }

    /**
     * Called by positionTracker; for each update on a track with a play ID, sends a progress
     * report carrying the position in ms.
     */
    @Override
    public final void onPosition(@NonNull QueueItem track, long positionMs) {
        final String trackId = getSongPlayId(jsonOf(track));

        if (trackId == null) {
            return;
        }

        ProgressReportRequest request = new ProgressReportRequest(dispatcher, this, trackId, positionMs);
        // The progress reply is read as the push-event reply is: a boolean in the gateway envelope.
        RequestBuilder builder = RequestBuilder.ofLegacy(request, config.resolver.booleanAdapter());
        // Nothing is kept in the cache (no fresh or stale time): network only.
        builder.cachePolicy = CachePolicy.networkOnly();
        builder.customUrl = "SponsoredTrack_progress";
        guard.send(builder.build(), new EventCallback(), null);
    }

    /**
     * Progress replies and failures are only logged.
     */
    final class EventCallback implements RequestResultCallback<Boolean> {
        @Override
        public final void onSuccess(@NonNull Boolean result) {
            DebugLog.logDebug();
        }

        @Override
        public final void onError(@NonNull SpongeExceptions exceptions) {
            DebugLog.logDebug();
        }

        public final void onEvent(int event) {
        }
    }

    /**
     * A reply marked ready is stored in track and announced with onReady; a not-ready reply or an
     * error announces onUnavailable and leaves any earlier track in place.
     */
    final class TrackLoadCallback implements RequestResultCallback<SponsoredData> {

        @Override
        public final void onError(@NonNull SpongeExceptions t) {
            forEachListener(new ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((OfflineListener) listener).onUnavailable();
                }
            });
        }

        @Override
        public final void onSuccess(@NonNull SponsoredData result) {
            if (result.ready) {
                DebugLog.logDebug();
                track = result;
                forEachListener(new ListenerAction() {
                    @Override
                    public final void apply(Listener listener) {
                        ((OfflineListener) listener).onReady();
                    }
                });
            } else {
                forEachListener(new ListenerAction() {
                    @Override
                    public final void apply(Listener listener) {
                        ((OfflineListener) listener).onUnavailable();
                    }
                });
            }
        }

        public final void onEvent(int event) {
        }
    }

    /**
     * Only when isSponsored holds: mark the track sponsored, copy SPONSORED.ARTWORK_URL into its
     * track_cover_url field when present, add it to the player with the current analytics, and
     * keep it as the held track. Otherwise the call does nothing.
     */
    final void setCurrentTrack(SponsoredData track) {
        synchronized (this) {
            final AnalyticsConstants analytics = player.getAnalytics();
            if (this.isSponsored()) {
                // Mark the track as sponsored
                track.sponsored = true;
                if (track.json != null) {
                    // If we have a custom Sponsored Track cover
                    JSONObject sponsoredData = track.json.optJSONObject("SPONSORED");
                    // optString with a null fallback makes a missing key skip the cover.
                    if (sponsoredData != null && sponsoredData.optString("ARTWORK_URL", null) != null) {
                        track.addTrackField(sponsoredData.optString("ARTWORK_URL"), "track_cover_url");
                    }
                }
                player.addTrack(track, analytics);
                DebugLog.logDebug();
                this.track = track;
            }
        }
    }

    /**
     * Translates a UI action name through actionEventNames, e.g. goToAlbum becomes
     * visit_album_page; names not in the map, or calls before isReady, send nothing.
     */
    public final void onAction(@NonNull String mediaAction) {
        if (isReady()) {
            final String sponsoredMediaAction = actionEventNames.get(mediaAction);
            if (sponsoredMediaAction != null) {
                reportTrackEvent(sponsoredMediaAction);
            }
        }
    }

    @NonNull
    private final Map<String, String> actionEventNames = new ArrayMap<String, String>() {{
        put("like", "favorite");
        put("dislike", "dislike");
        put("share", "share");
        put("goToAlbum", "visit_album_page");
        put("goToArtist", "visit_artist_page");
        put("lyrics", "lyrics_display");
    }};

    /**
     * Only type 3 is handled. With a held track it reports switch_context at position 0 and sets
     * pendingReset; in every case it clears sponsorIds and removes playlistListener from the
     * playlist library controller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ShuffleEvent shuffleEvent) {
        switch (shuffleEvent.type) {
            case 3: {
                DebugLog.logDebug();
                if (getTrack() != null) {
                    reportPlay(getTrack(), "switch_context", 0, getTrack().durationSec);
                    pendingReset = true;
                }
                if (!sponsorIds.isEmpty()) {
                    sponsorIds.clear();
                }
                AppServices.getServiceContainer().playlistLibraryController.removeObserver(playlistListener);
            }
            break;
        }
    }

    /**
     * Acts only once the list is fully loaded; the playback position, read once in whole seconds,
     * is used for every track in the list.
     */
    final class PlaylistAddListener extends BaseTrackListListener {
        @Override
        public final void onTracksChanged(@NonNull List<OfflineTrack> tracks, String playlistId, boolean isTracksListFullyLoaded) {
            if (isTracksListFullyLoaded) {
                DebugLog.logDebug();
                final long position = TimeUnit.MILLISECONDS.toSeconds(player.getPlaybackState().getPosition());
                for (OfflineTrack track : tracks) {
                    reportAddedToPlaylist(track, position, playlistId);
                }
            }
        }
    }

    @NonNull
    public final PlaylistAddListener playlistListener = new PlaylistAddListener();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(PlayerEvent event) {
        // Type 8 reports a skip for the current item and type 4 runs the track-change handling;
        // other types are ignored.
        switch (event.type) {
            case 8:
                reportTrackEvent("skip");
                break;
            case 4:
                handleTrackChange();
                break;
            default:
                break;
        }
    }


    /**
     * Reads under the same monitor that handleTrackChange and setCurrentTrack hold.
     */
    @Nullable
    public final SponsoredData getTrack() {
        synchronized (this) {
            return track;
        }
    }

    /**
     * Returns true when the analytics field is NONE or OFFLINE. Otherwise it looks up the stored
     * playlist of the display item: false with no display item, no stored playlist, or a creator
     * that is null or equals the session token; true for any other creator.
     */
    @WorkerThread
    public final boolean isSponsored() {
        final AnalyticsConstants data = player.getAnalytics();
        final AnalyticsConstants.AnalyticsField field = data.getField();
        if (!AnalyticsConstants.AnalyticsField.NONE.equals(field) && !AnalyticsConstants.AnalyticsField.OFFLINE.equals(field)) {
            final DisplayItem displayItem = data.getDisplayItem();
            if (displayItem == null) {
                return false;
            }
            final String contextId = displayItem.id;
            final Playlist playlist = config.localStore.itemStore.findById(contextId);

            if (playlist == null) {
                return false;
            }

            final String creatorId = playlist.creatorId;
            if (creatorId == null || creatorId.equals(appConfig.token)) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    public final boolean isReady() {
        boolean ready = false;
        if (sourceId != null && sourceType != null) {
            ready = true;
        }
        return ready;
    }

    /**
     * Cleared on a reset, and stopped and told to load an ad when the player reaches the held
     * track.
     */
    @NonNull
    private final AudioAdManager playerController;
}
