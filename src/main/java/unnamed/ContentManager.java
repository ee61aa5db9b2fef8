package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

/**
 * Plays what a car or watch host asks for through the media browser: items of the browse tree
 * (by media id), a search, a queue entry, and the custom actions of the host's player screen
 * (like, dislike, repeat, shuffle, artist and album radio). It also tells the service when
 * playback starts, so the service keeps running while it plays.
 */
public final class ContentManager {

    /** Prefix of the media id of a playable item: "play/" + channel category + "/" + id. */
    public static final String PLAYABLE_PREFIX = "play/";

    /** What the media browser service does for the content manager. */
    public interface Callback {

        /** Keeps the service started while something plays. */
        void ensureServiceStarted();

        /** Hands the player's media session to the browser hosts. */
        void setSessionToken(@NonNull MediaSessionCompat.Token token);
    }

    /** Relays the playback state that the content manager sees to one listener. */
    public static final class PlaybackStateRelay {

        @Nullable
        private PlaybackListener listener;

        public final void setPlaybackListener(@Nullable PlaybackListener listener) {
            this.listener = listener;
        }

        final void notifyState(int state) {
            PlaybackListener current = listener;
            if (current != null) {
                current.onStateChanged(state);
            }
        }
    }

    @NonNull
    public final PlaybackStateRelay playbackController = new PlaybackStateRelay();

    @NonNull
    private final MusicPlayer player;
    @NonNull
    private final Callback callback;
    /** The user's favourites (the like action). */
    @NonNull
    private final PlaylistLibraryController favourites;
    /** The dislike action. */
    @NonNull
    private final DislikeController dislikes;
    @NonNull
    public final MediaRepository repository;
    @NonNull
    private final TrackUtils.TrackFactory trackFactory;

    /** The last error shown, or null. */
    @Nullable
    public volatile String lastError;

    public ContentManager(@NonNull MusicPlayer player, @NonNull Callback callback, @NonNull PlaylistLibraryController favourites, @NonNull DislikeController dislikes, @NonNull MediaRepository repository, @NonNull TrackUtils.TrackFactory trackFactory) {
        this.player = player;
        this.callback = callback;
        this.favourites = favourites;
        this.dislikes = dislikes;
        this.repository = repository;
        this.trackFactory = trackFactory;
    }

    /** Starts listening to the playback state: playing keeps the service started. */
    public final void start() {
        playbackController.setPlaybackListener(new PlaybackListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == PlaybackListener.PLAYING) {
                    callback.ensureServiceStarted();
                }
            }
        });
    }

    /** Shows the error to the host (a message of the playback state) and logs it. */
    public final void showError(@NonNull String message) {
        lastError = message;
        DebugLog.warn();
        playbackController.notifyState(PlaybackListener.ERROR);
    }

    /** The media id of a playable item of the tree. */
    @NonNull
    public static String playableId(@NonNull AnalyticsConstants.AnalyticsCategory category, @NonNull String id) {
        return PLAYABLE_PREFIX + category.name() + "/" + id;
    }

    /**
     * Plays the item of the media id: its category picks the channel kind (album, playlist,
     * radio...). The title, when the host gives one, labels the channel.
     */
    public final boolean playFromMediaId(@Nullable String mediaId, @Nullable Bundle extras) {
        if (mediaId == null || !mediaId.startsWith(PLAYABLE_PREFIX)) {
            DebugLog.warn();
            return false;
        }
        String rest = mediaId.substring(PLAYABLE_PREFIX.length());
        int slash = rest.indexOf('/');
        if (slash <= 0 || slash == rest.length() - 1) {
            DebugLog.warn();
            return false;
        }
        AnalyticsConstants.AnalyticsCategory category;
        try {
            category = AnalyticsConstants.AnalyticsCategory.valueOf(rest.substring(0, slash));
        } catch (IllegalArgumentException e) {
            DebugLog.warn();
            return false;
        }
        String label = extras == null ? "" : extras.getString("title", "");
        return playChannel(ChannelFactory.create(rest.substring(slash + 1), category, label, false, false));
    }

    /** Plays a radio made from the query (the search radio of its text). */
    public final boolean playFromSearch(@Nullable String query) {
        if (TextUtils.isEmpty(query)) {
            // An empty query means "play something": resume what was playing.
            player.play();
            playbackController.notifyState(PlaybackListener.PLAYING);
            return true;
        }
        return playChannel(ChannelFactory.create(query, AnalyticsConstants.AnalyticsCategory.search_radio, query, false, false));
    }

    /** Plays the queue entry of the given index. */
    public final void skipToQueueItem(long index) {
        if (index < 0 || index >= player.getSize()) {
            DebugLog.warn();
            return;
        }
        player.playAt((int) index, player.isRepeating(), null);
        playbackController.notifyState(PlaybackListener.PLAYING);
    }

    /** Runs one of the custom actions of the host's player screen on the playing track. */
    public final void onCustomAction(@NonNull String action) {
        QueueItem current = player.getCurrentItem();
        switch (action) {
            case "com.garlemex.auto.REPEAT":
                player.repeat();
                return;
            case "com.garlemex.auto.SHUFFLE":
                player.shuffle();
                return;
            default:
                break;
        }
        if (current == null) {
            DebugLog.warn();
            return;
        }
        switch (action) {
            case "com.garlemex.auto.LIKE":
                favourites.addTrackToFavorites(trackFactory.trackOf(current));
                break;
            case "com.garlemex.auto.DISLIKE":
                if (current instanceof Track) {
                    dislikes.dislikeTrack((Track) current);
                }
                player.skipNext();
                break;
            case "com.garlemex.auto.ARTIST_RADIO":
                playChannel(ChannelFactory.create(current.getArtistId(), AnalyticsConstants.AnalyticsCategory.artist_smartradio, current.getArtistName(), false, false));
                break;
            case "com.garlemex.auto.ALBUM_RADIO":
                playChannel(ChannelFactory.create(current.getAlbumId(), AnalyticsConstants.AnalyticsCategory.album_page, current.getAlbumTitle(), false, false));
                break;
            default:
                DebugLog.warn();
                break;
        }
    }

    /** The player in use changed (local or cast): its session is the one to hand on. */
    public final void onSessionToken(@Nullable MediaSessionCompat.Token token) {
        if (token != null) {
            callback.setSessionToken(token);
        }
    }

    private boolean playChannel(@Nullable PlayableChannel channel) {
        if (channel == null) {
            DebugLog.warn();
            return false;
        }
        lastError = null;
        player.playChannel(channel);
        playbackController.notifyState(PlaybackListener.PLAYING);
        return true;
    }
}
