/*
 * Drives playback on a cast receiver through CastPlayer and mirrors it into a local
 * MediaSessionCompat and notification. Commands, seeks and queue loads are wrapped in Runnables
 * handed to enqueue, and the media session itself is built inside one such task in the
 * constructor. A play request becomes a track list that updateQueueFromTracks slices to the queue
 * window, stores in PlaybackQueue and sends as MediaQueueItems, at once if CastPlayer is connected
 * or later when connect calls loadPendingQueue. CastPlayer's state changes reach the handler
 * through messageSender, and updatePlaybackState turns a state into session actions; missing track
 * data arrives through Rx subscriptions whose results come back through enqueue.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;
import com.garlemex.cast.CastMediaReceiver;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.cast.RemoteMediaPlayer$15;
import com.google.android.gms.cast.RemoteMediaPlayer$18;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.zzyp;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CastMusicPlayer extends AbstractPlayer implements MusicPlayer {

    static final String tag = CastMusicPlayer.class.getSimpleName();

    /**
     * Listener that handleMedia registers with the radio controller for short channels; its fields
     * hold the request until onChannel or onChannelUpdated runs.
     */
    private QueueListener queueListener;

    /**
     * Receives artwork from imageLoader for the item updateArtwork asked for and turns it into
     * media metadata.
     */
    private ArtLoader.ArtCallback imageCallback;

    /**
     * Registered on remoteController in the constructor; forwards each state code to the handler
     * as an empty message whose what is that code. RefreshRunnable also calls it directly.
     */
    PlaybackListener messageSender;

    /**
     * Local mirror of the cast queue: items, current index, context state and the set of encoded
     * ids whose track data has already been fetched.
     */
    PlaybackQueue queue;

    /**
     * When nonzero it overrides getStreamType; updatePlaybackState resets it to 0 on every state
     * it publishes.
     */
    int pendingState;

    /**
     * Session info passed to PlaybackQueue, to the queue JSON written as customData and to the
     * MediaQueueItem converter.
     */
    @NonNull
    CastSessionInfo device;

    @NonNull
    final CastPlayer remoteController;

    /**
     * Read from resources; used as the PlaybackQueue capacity, as the slice length in
     * updateQueueFromTracks and as the fill target in handleMedia.
     */
    private final int queueWindow;

    /**
     * Pixel size used for both width and height of each artwork load.
     */
    private final int artSize;

    /**
     * Holds the lazily built Rx sources and the subjects that resolveMedia and refreshQueue push
     * ids into.
     */
    private final CastTracksProvider requestFactory;

    @NonNull
    private final CastRepositoryProvider castRepositoryProvider;

    private final LocalBroadcastManager broadcastManager;

    /**
     * Null until the constructor's enqueued task runs, since the session is created there and not
     * in the constructor body.
     */
    private MediaSessionCompat mediaSession;

    /**
     * Placeholder bitmap handed to imageLoader with every load.
     */
    private final Bitmap defaultArt;

    private MediaSessionContext sessionHelper;

    private ArtLoader imageLoader;

    private CastNotificationController notifier;

    /**
     * Written only by resolveMedia; null when the last context failed MediaValidator.
     */
    private PlayableChannel currentMedia;

    /**
     * The tracksSource subscription made by refreshQueue; kept so later refreshes reuse it and
     * destroy can dispose it.
     */
    @Nullable
    private Disposable pendingLoad;

    /**
     * The trackTypeSource subscription made by resolveMedia, kept for the same reuse and disposal.
     */
    @Nullable
    private Disposable pendingFetch;

    /**
     * Session callbacks run on the handler passed to setCallback; transport calls map onto this
     * player's methods, while search, media-id and custom-action requests are rebroadcast as local
     * Intents carrying their extras.
     */
    private final MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public final void onCustomAction(String action, Bundle extras) {
            // The custom action string becomes the Intent action, so local receivers filter on it
            // directly.
            Intent intent = new Intent(action);
            intent.putExtra("extras", extras);
            broadcastManager.sendBroadcast(intent);
        }

        @Override
        public final boolean onMediaButtonEvent(Intent mediaButtonIntent) {
            KeyEvent keyEvent = (KeyEvent) mediaButtonIntent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            // only react on key down
            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyEvent.getKeyCode()) {
                    case 24: // KEYCODE_VOLUME_UP
                        // Volume keys change the cast device's volume through the repository, not
                        // local audio.
                        castRepositoryProvider.castRepository.volumeUp();
                        break;
                    case 25: // KEYCODE_VOLUME_DOWN
                        castRepositoryProvider.castRepository.volumeDown();
                        break;
                    case 87: // KEYCODE_MEDIA_NEXT
                        skipNext();
                        break;
                    case 88: // KEYCODE_MEDIA_PREVIOUS
                        skipPrevious();
                        break;
                    case 126: // KEYCODE_MEDIA_PLAY
                        play();
                        break;
                    case 127: // KEYCODE_MEDIA_PAUSE
                        pause();
                        break;
                    default:
                        break;
                }
            }
            // Returns true even for key-up events and unhandled key codes, so every media button
            // intent is reported as handled.
            return true;
        }

        @Override
        public final void onPause() {
            pause();
        }

        @Override
        public final void onPlay() {
            play();
        }

        @Override
        public final void onPlayFromMediaId(String mediaId, Bundle extras) {
            Intent intent = new Intent("playFromMediaId");
            intent.putExtra("mediaId", mediaId);
            intent.putExtra("extras", extras);
            broadcastManager.sendBroadcast(intent);
        }

        @Override
        public final void onPlayFromSearch(String query, Bundle extras) {
            Intent intent = new Intent("playFromSearch");
            intent.putExtra("query", query);
            intent.putExtra("extras", extras);
            broadcastManager.sendBroadcast(intent);
        }
    };

    /**
     * Field setup order matters: messageSender must exist before setListener registers it, and
     * queueWindow before PlaybackQueue is built. Media session and notification setup is deferred
     * to an enqueued task, and the artwork loader is built last from two Glide fetchers.
     */
    CastMusicPlayer(@NonNull Context context, @NonNull ConnectionProvider castClient, @NonNull ControllerLogger castPlayer, @NonNull TrackSource castReceiver, @NonNull TimeProvider castWrapper, @NonNull LocalBroadcastManager broadcastManager, @NonNull CastRepositoryProvider castRepositoryProvider, @NonNull CastPlayer remoteController, @NonNull CastSessionInfo device, @NonNull CastTracksProvider requestFactory) {
        super(castClient, castPlayer, castReceiver, castWrapper);
        this.pendingState = 0;
        this.messageSender = new PlaybackListener() {
            @Override
            public final void onStateChanged(int state) {
                // The state code becomes the Message what, which the handler dispatches on.
                handler.sendEmptyMessage(state);
            }
        };
        this.queueListener = new QueueListener();
        this.imageCallback = new ArtLoader.ArtCallback() {
            public final void onArtLoaded(@NonNull PlayableTrack track, Target<Bitmap> target, Bitmap bitmap) {
                try {
                    // The same bitmap fills the album art, display icon and art keys, so any
                    // reader of the metadata finds the image under either key.
                    final MediaMetadataCompat metadata = new MediaMetadataCompat.Builder().putString("android.media.metadata.MEDIA_ID", track.getId()).putString("android.media.metadata.ALBUM", track.getAlbum()).putString("android.media.metadata.ARTIST", track.getArtist()).putLong("android.media.metadata.DURATION", track.getDuration()).putBitmap("android.media.metadata.ALBUM_ART", bitmap).putBitmap("android.media.metadata.DISPLAY_ICON", bitmap).putBitmap("android.media.metadata.ART", bitmap).putString("android.media.metadata.TITLE", track.getTitle()).build();
                    // Metadata goes to the player's listeners first and then to the media session.
                    publishMetadata(metadata, true);
                    mediaSession.setMetadata(metadata);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                } finally {
                    // Runs in finally so the Glide target is cleared whether or not publishing
                    // threw; a null target skips the clear.
                    if (target != null) {
                        postToMain(new ClearTargetRunnable(CastMusicPlayer.this, target));
                    }
                }
            }

            public final void onArtFailed(@NonNull PlayableTrack track, Target<Bitmap> target, Exception e) {

            }
        };
        final Context appContext = context.getApplicationContext();
        this.broadcastManager = broadcastManager;
        this.castRepositoryProvider = castRepositoryProvider;
        this.remoteController = remoteController;
        this.remoteController.setListener(messageSender);
        this.device = device;
        this.requestFactory = requestFactory;
        queueWindow = context.getResources().getInteger(R.integer.queue_window_size);
        queue = new PlaybackQueue(queueWindow, device);
        defaultArt = BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder_mask);
        artSize = context.getResources().getDimensionPixelSize(R.dimen.notification_big_image);
        // Session creation, the hand-off to the cast repository, the token broadcast and the
        // notification wiring run in this one task and in this order: sendSessionToken reads
        // mediaSession, and the notification builder needs sessionHelper.
        enqueue(new Runnable() {
            @Override
            public final void run() {
                mediaSession = new MediaSessionCompat(appContext, "PlayerChromecast", new ComponentName(appContext, CastMediaReceiver.class), null);
                // These flags let the session receive media buttons and transport controls, which
                // sessionCallback then handles.
                mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                mediaSession.setActive(true);
                mediaSession.setCallback(sessionCallback, handler);
                CastComponent castRepository = CastMusicPlayer.this.castRepositoryProvider.castRepository;
                // The session is handed to the cast repository through a task on the repository's
                // own handler, with zero delay.
                CastComponent.schedule(castRepository.handler, new SessionAttachTask(castRepository, mediaSession), 0L);
                sendSessionToken();
                CastMusicPlayer.this.sessionHelper = new MediaSessionContext(appContext, mediaSession);
                MediaNotificationFactory.NotificationBuilder builder = new MediaNotificationFactory.NotificationBuilder(CastMusicPlayer.this.sessionHelper, NotificationManagerCompat.from(appContext));
                builder.collapseIcon = R.drawable.notif_collapse;
                builder.nextIcon = R.drawable.notif_next;
                builder.playIcon = R.drawable.notif_play;
                builder.pauseIcon = R.drawable.notif_pause;
                builder.previousIcon = R.drawable.notif_previous;
                builder.deleteIcon = R.drawable.notif_delete;
                CastMusicPlayer.this.notifier = new CastNotificationController(new NotificationWrapper(builder.build()));
            }
        });
        RequestManager requestManager = Glide.with(appContext);
        // The two keys share the same suffix and differ only in their last argument; the first
        // feeds the full-size fetcher, the second the thumbnail fetcher.
        ArtKey fullSizeKey = new ArtKey(appContext, "-000000-80-0-0.jpg", 3);
        ArtKey thumbKey = new ArtKey(appContext, "-000000-80-0-0.jpg", 2);
        GlideArtFetcher glideFetcher = new GlideArtFetcher(requestManager, fullSizeKey);
        GlideThumbFetcher thumbFetcher = new GlideThumbFetcher(requestManager, thumbKey);
        CastArtLoader.ArtLoaderBuilder builder = new CastArtLoader.ArtLoaderBuilder(appContext, glideFetcher);
        builder.thumbFetcher = thumbFetcher;
        imageLoader = builder.build();
    }

    @Override
    public final boolean isRemote() {
        return true;
    }

    @Override
    public final void reconnect() {
        restartSession();
    }

    @Override
    public final void onSessionReady() {
        // A ready session triggers another token broadcast; the constructor's task sends the first
        // one.
        sendSessionToken();
    }

    @Override
    public final void onSessionEnded() {
    }

    @Override
    public final void togglePlayPause() {
        enqueue(new Runnable() {
            @Override
            public final void run() {
                if (remoteController.isPlaying()) {
                    remoteController.play();
                } else {
                    remoteController.pause();
                }
            }
        });
    }

    @Override
    public final void skipPrevious() {
        enqueue(new Runnable() {
            @Override
            public final void run() {
                // In player state 2 the current item restarts at position 0 instead of moving to
                // the previous item.
                if (getPlayerState() == 2) {
                    remoteController.seekTo(0);
                } else {
                    remoteController.skipPrevious();
                }
            }
        });
    }

    @Override
    public final void skipNext() {
        enqueue(new Runnable() {
            @Override
            public final void run() {
                if (getPlayerState() == 2) {
                    remoteController.seekTo(0);
                } else {
                    remoteController.skipNext();
                }
            }
        });
    }

    @Override
    @Nullable
    public final PlayableChannel getCurrentMedia() {
        return currentMedia;
    }

    @Override
    public final void onRepeatChanged() {

    }

    @Override
    public final void onShuffleChanged() {

    }

    @Override
    public final void onVolumeChanged() {

    }

    @Override
    public final void onMuteChanged() {

    }

    @Override
    public final void onDeviceChanged() {

    }

    @Override
    public final void onStatusChanged() {

    }

    @Override
    public final void onPlayerError() {

    }

    @NonNull
    protected final Handler createHandler(@NonNull Looper looper) {
        return new CastControllerHandler(looper, this);
    }

    final void stopCast() {
        // Reached from release after the superclass release has run.
        castRepositoryProvider.castRepository.disconnect();
    }

    @Override
    public final void seekTo(final int position) {
        enqueue(new Runnable() {
            @Override
            public final void run() {
                remoteController.seekTo(position);
            }
        });
    }

    @Override
    public final void onRangeChanged(int start, int end) {

    }

    @Override
    public final void loadItem(final int position, final boolean playWhenReady, String option) {
        enqueue(new Runnable() {
            @Override
            public final void run() {
                CastPlayer player = remoteController;
                int index = position;
                try {
                    // Out-of-range positions are ignored; the check runs against CastPlayer's own
                    // queue items, not the local PlaybackQueue.
                    if (ListUtils.isIndexInBounds(player.queue.items, index)) {
                        // Loading is flagged before the request and cleared in the catch, so a
                        // thrown request does not leave the flag set.
                        player.setLoading(true);
                        MediaQueueItem item = player.queue.items.get(index);
                        RemoteMediaPlayer mediaPlayer = player.player;
                        GoogleApiClient apiClient = player.apiClient;
                        apiClient.zzb(new RemoteMediaPlayer$15(mediaPlayer, apiClient, item.b, apiClient, player.customData));
                    }
                } catch (Exception e) {
                    player.setLoading(false);
                    DebugLog.logError(e);
                }
            }
        });
    }

    @Override
    public final void setSessionExtras(Bundle extras) {
        // mediaSession is built by an enqueued task in the constructor, so it can still be null
        // here.
        if (mediaSession != null) {
            mediaSession.setExtras(extras);
        }
    }

    @Override
    protected final void publishPlaybackState(@Nullable PlaybackStateCompat playbackState, boolean isPlaying) {
        super.publishPlaybackState(playbackState, isPlaying);
        // After the superclass handles the state, the session receives whatever getPlaybackState()
        // returns, not the argument itself.
        mediaSession.setPlaybackState(getPlaybackState());
    }

    @Override
    public final void onEvent(PlayerEvent event) {
    }

    @Override
    public final void playMedia(@NonNull PlayableChannel media, int mediaPosition) {
        handleMedia(media, mediaPosition, false);
    }

    @Override
    public final void playMediaFrom(@NonNull PlayableChannel media, String from, boolean isAutoplay) {
        // Always starts at the first item of the media.
        handleMedia(media, 0, isAutoplay);
    }

    @Override
    public final void onTrackChanged(PlayableTrack track, AnalyticsConstants analyticsTags) {

    }

    @Override
    protected final void setCurrentItem(@Nullable QueueItem item) {
        super.setCurrentItem(item);
        // The index comes from equality against the local queue, so an item not in it gives -1;
        // artwork then follows the new current item.
        queue.setCurrentIndex(Collections.unmodifiableList(queue.getQueue()).indexOf(item));
        updateArtwork();
    }

    @Override
    public final void onItemMoved(QueueItem queueItem, int newPosition) {
    }

    @Override
    public final void showError(String error) {
        // The message is attached and listeners are notified.
        updatePlaybackState(PlaybackStateCompat.STATE_ERROR, error, true);
    }

    @Override
    public final void onQueueLoaded(@NonNull String id, @NonNull AnalyticsConstants.AnalyticsKey container) {
    }

    @Override
    public final void onIdsLoaded(List<String> ids) {
    }

    @Override
    public final void playShuffled(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsTags) {
        // Null or empty lists do nothing.
        if (tracks == null || tracks.isEmpty()) {
            return;
        }
        // Shuffles a copy so the caller's list keeps its order; whichever track lands first
        // becomes the start track at offset 0.
        List<PlayableTrack> shuffledTracks = new ArrayList<PlayableTrack>(tracks);
        Collections.shuffle(shuffledTracks);
        playTrackInQueue(shuffledTracks, shuffledTracks.get(0), 0, analyticsTags, true);
    }

    @Override
    public final void onSortChanged(@NonNull List<? extends PlayableTrack> tracks, @NonNull AnalyticsConstants analyticsTags, int sortOrder) {
    }

    @Override
    public final void playFrom(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsTags, int startIndex, boolean autoplay) {
        playList(tracks, startIndex, analyticsTags);
    }

    @Override
    public final void onAuxChanged(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsTags, PlaybackSource player) {

    }

    @Override
    public final void onCollectionChanged(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsTags, boolean inCollection) {

    }

    @Override
    public final void playTrack(List<? extends PlayableTrack> tracks, PlayableTrack startWithTrack, int timestamp, AnalyticsConstants analyticsConstants) {
        playTrackInQueue(tracks, startWithTrack, timestamp, analyticsConstants, true);
    }

    protected final void playTrackInQueue(final List<? extends PlayableTrack> queueTracks, final PlayableTrack startWithTrack, final int timestamp, final AnalyticsConstants analyticsConstants, final boolean play) {
        // Empty input returns before anything is enqueued.
        if (CollectionUtils.isEmpty(queueTracks)) {
            return;
        }
        // Copied now so later changes to the caller's list do not affect the queued load.
        final ArrayList<PlayableTrack> items = new ArrayList<PlayableTrack>(queueTracks);
        enqueue(new Runnable() {
            @Override
            public final void run() {
                updateQueueFromTracks(items, startWithTrack, timestamp, analyticsConstants, play);
            }
        });
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {

    }

    @Override
    public final boolean canPlay(@Nullable PlayableTrack track) {
        return false;
    }

    @Override
    public final void connect() {
        // Runs the superclass connect first, then wires CastPlayer's status and message listeners,
        // registers a MEDIA_BUTTON receiver and only then marks the player connected.
        super.connect();
        CastPlayer player = remoteController;
        try {
            // A failure in these registrations is only logged; the receiver is still registered
            // and the player still marked connected.
            player.player.c = player.new MediaStatusListener();
            player.player.b = player.new QueueStatusListener();
            Cast.c.a(player.apiClient, ((zzyp) (Object) player.player.a).h, player.new CastMessageListener());
        } catch (Exception e) {
            DebugLog.logError(e);
        }
        player.receiver = new CastMediaReceiver(player);
        IntentFilter filter = new IntentFilter("android.intent.action.MEDIA_BUTTON");
        // Priority 1000 puts this receiver ahead of lower-priority receivers of the ordered
        // MEDIA_BUTTON broadcast.
        filter.setPriority(1000);
        player.apiClient.getContext().registerReceiver(player.receiver, filter);
        // connected is written under CastPlayer.LOCK; updateQueueFromTracks reads it to choose
        // between loadQueue and setPendingQueue.
        synchronized (CastPlayer.LOCK) {
            player.connected = true;
        }
        // Sends any queue that setPendingQueue stored while the player was not yet connected.
        player.loadPendingQueue();
    }

    @Override
    public final void setRepeatMode(final int mode) {
        enqueue(new Runnable() {
            @Override
            public final void run() {
                remoteController.setRepeatMode(mode);
            }
        });
    }

    @Override
    public final void onTrackUpdated(PlayableTrack track, AnalyticsConstants analyticsTags) {

    }

    @Override
    public final void onLoadingChanged(@NonNull String id) {

    }

    @Override
    public final void onQueueUpdated(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsTags) {

    }

    @Override
    public final void onOfflineModeChanged(boolean offline) {

    }

    @Override
    public final String getPlayerName() {
        return "chromecast";
    }

    @Override
    public final void setVolume(final int volume) {
        enqueue(new Runnable() {
            @Override
            public final void run() {
                castRepositoryProvider.castRepository.setVolume(volume);
            }
        });
    }

    @Override
    public final void onTrackDone(PlayableTrack track, AnalyticsConstants analyticsTags) {

    }

    @Override
    public final void onLoadingFinished(@NonNull String id) {

    }

    @Override
    public final void onPlaylistChanged(@NonNull List<? extends PlayableTrack> tracks, @NonNull AnalyticsConstants analyticsTags) {

    }

    @Override
    public final long getDuration() {
        return -1L;
    }

    @Override
    public final void onShuffleModeChanged(int mode) {

    }

    @Override
    public final void onTrackRemoved(PlayableTrack track, AnalyticsConstants analyticsTags) {

    }

    @Override
    public final void onTracksAdded(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsTags) {

    }

    @Override
    public final void release() {
        super.release();
        stopCast();
    }

    @Override
    public final void onSpeedChanged(int speed) {

    }

    @Override
    public final void onBufferChanged(int buffered) {

    }

    @Override
    public final boolean isPlaying() {
        return false;
    }

    @Override
    public final void onRepeatModeChanged(int mode) {

    }

    @Override
    public final boolean isCastDevice() {
        // True while the cast session's remote player is the one this player drives.
        CastSessionManager session = castRepositoryProvider.castRepository.castSession;
        return session != null && session.getRemoteSession() == remoteController;
    }

    @Override
    @NonNull
    public final List<? extends QueueItem> getQueue() {
        return queue.getItems();
    }

    @Override
    public final void onPositionChanged(int position) {

    }

    @Override
    public final void pause() {
        enqueue(new Runnable() {
            @Override
            public final void run() {
                remoteController.play();
            }
        });
    }

    @Override
    public final void stopPlayback() {
        enqueue(new Runnable() {
            @Override
            public final void run() {
                CastPlayer player = remoteController;
                try {
                    RemoteMediaPlayer mediaPlayer = player.player;
                    GoogleApiClient apiClient = player.apiClient;
                    apiClient.zzb(new RemoteMediaPlayer$18(mediaPlayer, apiClient, apiClient));
                } catch (Exception e) {
                    // A failing stop request is swallowed with only a debug log.
                    DebugLog.debug();
                }
            }
        });
    }

    @Override
    public final void play() {
        enqueue(new Runnable() {
            @Override
            public final void run() {
                remoteController.pause();
            }
        });
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Both subscriptions are disposed and nulled, so a later isActive check treats them as
        // inactive.
        ViewRxUtils.dispose(pendingLoad);
        ViewRxUtils.dispose(pendingFetch);
        pendingLoad = null;
        pendingFetch = null;
        notifier.onCastDisconnected();
        // The listener is detached before release, so remoteController has no listener left to
        // report states to during shutdown.
        remoteController.setListener((PlaybackListener) null);
        remoteController.release();
        mediaSession.release();
    }

    @Override
    public final int getPlayerState() {
        // Remote states other than 1 and 2 become 0; skipPrevious, skipNext and
        // updatePlaybackState test against these three values.
        switch (remoteController.playerState) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public final void stopCasting() {
        enqueue(new Runnable() {
            @Override
            public final void run() {
                // Nothing happens when no cast session exists.
                CastSessionManager session = castRepositoryProvider.castRepository.castSession;
                if (session != null) {
                    session.endSession();
                }
            }
        });
    }

    @Override
    public final boolean isCasting() {
        return CastPlayer.isEnabled();
    }

    @Override
    public final float getVolume() {
        // The repository gives a percentage, the player a fraction.
        return castRepositoryProvider.castRepository.getVolume() / 100f;
    }

    @Override
    @Nullable
    public final QueueItem getCurrentItem() {
        return queue.getCurrentItem();
    }

    @Override
    public final int getQueueIndex() {
        return queue.getCurrentIndex();
    }

    @Override
    @NonNull
    public final AnalyticsConstants getCurrentSettings() {
        return queue.state;
    }

    @Override
    public final int getStreamType() {
        // A nonzero pendingState wins until updatePlaybackState clears it.
        if (pendingState != 0) {
            return pendingState;
        }

        return super.getStreamType();
    }

    @Override
    public final float getPlaybackSpeed() {
        return 0.0f;
    }

    @Override
    public final boolean isExplicit() {
        // Compares queue.playerType with the literal ignoring case; a null playerType gives false.
        // updatePlaybackState uses the result to add action 16.
        return "MOD".equalsIgnoreCase(queue.playerType);
    }

    @Override
    public final int getPositionMs() {
        // The remote position is a long, narrowed to int milliseconds.
        return (int) remoteController.position;
    }

    @Override
    public final int getLength() {
        // The remote length is likewise narrowed from long to int.
        return (int) remoteController.player.b();
    }

    @Override
    public final int getProgress() {
        return 0;
    }

    @Override
    public final DisplayItem getCurrentTrackInfo() {
        return queue.state.getDisplayItem();
    }

    /**
     * Builds and publishes a PlaybackStateCompat from a state code; any exception is reported and
     * not passed to the caller.
     */
    private void updatePlaybackState(int state, String errorMessage, boolean doNotify) {
        try {
            switch (state) {
                // Only states 1 and 3 change the cast notification; other states leave it as is.
                case 1:
                    notifier.onCastDisconnected();
                    break;
                case 3:
                    notifier.onCastStarted();
                    break;
            }

            // Clearing pendingState here makes getStreamType fall back to the superclass after any
            // published state.
            pendingState = 0;
            PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
            long actions = 0L;
            // ACTION_PLAY unless buffering or skipping
            if (state != 10 && state != 9 && state != 11) {
                actions = 4 | actions;
            }
            // ACTION_SKIP_TO_NEXT unless on the last item without repeat
            if (!queue.isAtEnd() || getPlayerState() != 0) {
                actions |= 32L;
            }
            // ACTION_SKIP_TO_PREVIOUS
            if (isExplicit()) {
                actions |= 16L;
            }
            // Example: state 3 while the queue is not at its end and isExplicit is false gives 4 |
            // 32 = 36. Speed is fixed at 1.0 and the update time is elapsedRealtime, the clock
            // PlaybackStateCompat uses to extrapolate position.
            builder.setActions(actions).setState(state, getPositionMs(), 1.0f, SystemClock.elapsedRealtime());
            if (errorMessage != null) {
                builder.setErrorMessage(errorMessage);
            }
            publishPlaybackState(builder.build(), doNotify);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Reads mediaSession without a null check; it is called from the constructor's task after the
     * session exists, and from onSessionReady.
     */
    private void sendSessionToken() {
        Intent intent = new Intent("getMediaSessionToken");
        intent.putExtra("media_session_token", mediaSession.getSessionToken());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Order matters here. The previous item is read before the queue is replaced, because the
     * search_page branch needs it. queue.state is read after applyContext, so it is already the new
     * source's state.
     */
    private void updateQueueFromTracks(List<PlayableTrack> tracks, PlayableTrack startWithTrack, int timestamp, AnalyticsConstants analyticsConstants, boolean play) {
        QueueItem previousItem = queue.getCurrentItem();
        // currentMedia is updated from the new context before the queue adopts that context.
        resolveMedia(analyticsConstants, null);
        queue.applyContext(analyticsConstants, device);
        int startIndex = tracks.indexOf(startWithTrack);
        int windowSize = queueWindow;
        QueueContext context = queue.state;
        // A window of queueWindow tracks is sliced based on startIndex, then only the tracks
        // PlayableTrackPredicate accepts for this context are kept.
        List queueItems = ListFilter.of(new PlayableTrackPredicate(context)).filter(new QueueWindowSlicer(windowSize, startIndex, context).slice(tracks));
        queue.setItems(queueItems);
        // The queue holds QueueTracks, so the start track is looked up wrapped in the same context.
        int currentIndex = queueItems.indexOf(QueueItemFactory.createPlayable(startWithTrack, context));
        queue.setCurrentIndex(currentIndex);
        // For search results the queue context becomes that of the previous current item, or of
        // the first new item when nothing was current; with neither, the context applied above
        // stays. Other categories reapply the requested context.
        if (AnalyticsConstants.AnalyticsCategory.search_page.equals(analyticsConstants.getCategory())) {
            PlayableTrack firstTrack = previousItem;
            if (previousItem == null && !queueItems.isEmpty()) {
                firstTrack = (PlayableTrack) queueItems.get(0);
            }
            if (firstTrack != null) {
                queue.applyContext(QueueContext.forTrack(firstTrack), device);
            }
        } else {
            queue.applyContext(analyticsConstants, device);
        }
        notifyQueueChanged();
        // Conversion runs after the context branch, so the converter gets the final queue.state
        // along with the start track's id, the play flag and the timestamp.
        MediaQueueItem[] items = new TypedArrayConverter<>(MediaQueueItem.class, new TrackToMediaQueueItem(play, startWithTrack.getId(), timestamp, queue.state, device)).toArray(queueItems);
        // The start offset within the sliced, filtered window; -1 when the track is not in it.
        int startPosition = currentIndex;
        CastPlayer player = remoteController;
        // The queue JSON is stored on the player before either load path, so it accompanies an
        // immediate load or a pending one.
        player.customData = queue.toJson(device);
        try {
            if (player.connected) {
                player.loadQueue(startPosition, items);
                return;
            }
            // Not connected yet: the queue is parked and connect later sends it through
            // loadPendingQueue.
            player.setPendingQueue(startPosition, items);
        } catch (Exception e) {
            DebugLog.logError(e);
        }
    }

    /**
     * An active channel is left alone. The channel needs at least one item, because get runs
     * before playTrackInQueue's empty check.
     */
    private void playQueue(@NonNull Channel channel, int itemIndex, boolean isActive, boolean startPlaying) {
        if (isActive) {
            return;
        }

        List<PlayableTrack> trackItems = channel.items.getItems();
        // An out-of-range index falls back to the first track: itemIndex 5 with three tracks
        // starts at 0.
        int startIndex = ListUtils.isIndexInBounds(trackItems, itemIndex) ? itemIndex : 0;
        playTrackInQueue(trackItems, trackItems.get(startIndex), 0, channel.getMetadata(), startPlaying);
    }

    /**
     * An invalid context clears currentMedia; a valid one with the same id keeps the existing
     * object; otherwise a new channel is created, with container overriding the context's category
     * when given.
     */
    private void resolveMedia(@NonNull AnalyticsConstants resolvedMedia, @Nullable AnalyticsConstants.AnalyticsCategory container) {
        PlayableChannel media = currentMedia;
        if (!MediaValidator.isValid(resolvedMedia)) {
            media = null;
        } else if (media == null || !media.getId().equals(resolvedMedia.getId())) {
            media = ChannelFactory.create(resolvedMedia.getId(), container != null ? container : resolvedMedia.getCategory(), "", false, false);
            // Episode channels created without a title start a fetch of their data.
            if (media instanceof EpisodeChannel) {
                final RadioMix episode = ((EpisodeChannel) media).episode;
                if (TextUtils.isEmpty(episode.title)) {
                    // A live subscription is reused; only the identifier is pushed on each call.
                    if (!ViewRxUtils.isActive(pendingFetch)) {
                        final CastTracksProvider provider = requestFactory;
                        // The source is built once per provider and cached in trackTypeSource.
                        if (provider.trackTypeSource == null) {
                            provider.trackTypeSource = provider.idSubject.flatMap(provider.songLoader);
                        }
                        pendingFetch = provider.trackTypeSource.subscribe(new ReloadCallback(this), new IgnoreCallback(this));
                    }
                    final CastTracksProvider tracksProvider = requestFactory;
                    final String identifier = episode.identifier;
                    // Pushed after the subscription exists, so this identifier passes through the
                    // subscribed chain to ReloadCallback.
                    tracksProvider.idSubject.onNext(identifier);
                }
            }
        }
        currentMedia = media;
    }

    /**
     * Non-channel media is ignored. Channels counting more than 10 items are queued directly;
     * smaller ones first ask the radio controller for more and are played when
     * queueListener.onChannel runs.
     */
    private void handleMedia(@NonNull PlayableChannel media, int startWithIndex, boolean startPlaying) {
        if (!(media instanceof Channel)) {
            return;
        }
        Channel playlist = (Channel) media;
        boolean predicate = playlist.items.count > 10;
        if (!predicate) {
            List<PlayableTrack> items = playlist.items.getItems();
            // Tracks already present are held to be prepended in onChannel; an empty list stores
            // null, so nothing is prepended.
            queueListener.pendingItems = !items.isEmpty() ? new ArrayList<PlayableTrack>(items) : null;
            queueListener.pendingPosition = startWithIndex;
            queueListener.shouldPlay = true;
            RadioController radio = AppServices.getServiceContainer().radioController;
            radio.addListener(queueListener);
            // Asks for enough to fill the window: with a window of 50 and 8 tracks present, 42
            // more.
            radio.loadChannel(playlist, (queueWindow - items.size()));
        }
        if (predicate) {
            playQueue(playlist, startWithIndex, false, true);
        }
    }

    /**
     * Rebuilds local state from the receiver: the queue from the current item's data, then the
     * current item converted back to a track in the restored context, then currentMedia and the
     * current index.
     */
    final void restoreQueue() {
        queue.restoreFromJson(remoteController.getCurrentItemData(), device);
        final MediaQueueItem queueItem = remoteController.getCurrentItem();
        final List<QueueItem> queueItems = Collections.unmodifiableList(queue.getQueue());
        // The converter is given the restored queue list and the user id, so restoreFromJson has
        // to run first.
        final QueueItem currentItem = QueueItemFactory.createPlayable(new MediaQueueItemToTrack(queueItems, device.getUserId()).convert(queueItem), queue.state);
        resolveMedia(queue.state, queue.state.getCategory());
        // setCurrentItem then sets the queue index and refreshes artwork for this item.
        setCurrentItem(currentItem);
    }

    /**
     * Artwork loads only for a non-null item, but the notification task is posted in every case,
     * so a null item leads to null being published to PlayerManager.
     */
    final void updateArtwork() {
        QueueItem currentItem = queue.getCurrentItem();
        if (currentItem != null) {
            imageLoader.load(currentItem, imageCallback, defaultArt, artSize, artSize);
        }
        postToMain(new UpdateNotificationRunnable(this, currentItem));
    }

    /**
     * State updates that carry no error message come through here.
     */
    final void setState2(int state, boolean doNotify) {
        updatePlaybackState(state, null, doNotify);
    }

    /**
     * Finds queue items whose track data has not been fetched and requests them. An item counts as
     * fetched once RefreshRunnable has added its encoded id to uniqueIds; the raw ids are what get
     * pushed.
     */
    public final void refreshQueue() {
        PlaybackQueue queue = this.queue;
        List<String> ids = new ArrayList<String>();
        for (QueueItem item : Collections.unmodifiableList(queue.getQueue())) {
            String encodedId = Encoder.encode(item.getId());
            if (!queue.uniqueIds.contains(encodedId)) {
                ids.add(item.getId());
            }
        }
        // With every item fetched nothing is subscribed or pushed; this is what ends the cycle in
        // which RefreshRunnable calls refreshQueue again.
        if (ids.isEmpty()) {
            return;
        }
        // A live subscription is reused; the source itself is built once and cached in
        // tracksSource.
        if (!ViewRxUtils.isActive(pendingLoad)) {
            final CastTracksProvider provider = requestFactory;
            if (provider.tracksSource == null) {
                final TrackListConverter converter = new TrackListConverter(new TrackStore());
                Observable<List<PlayableTrackImpl>> fetched = provider.uniqueIds.flatMap(provider.trackTypeMapper);
                // Fetched lists are converted and empty results filtered out, so RefreshCallback
                // sees only non-empty lists.
                provider.tracksSource = ((Observable<List<OfflineTrack>>) (Observable) fetched.map(converter::convert)).filter(new CastTracksProvider.NonEmptyTracksFilter());
            }
            pendingLoad = provider.tracksSource.subscribe(new RefreshCallback(this), new LoadErrorCallback(this));
        }

        // Pushed after subscribing so the ids pass through the subscribed chain.
        requestFactory.uniqueIds.onNext(ids);
    }


    /**
     * Carries a short channel's request until the radio controller delivers the channel.
     * handleMedia fills the fields and registers it; both onChannel and onChannelUpdated
     * unregister it, so it fires once per request.
     */
    final class QueueListener implements ViewListener {

        @Nullable
        List<PlayableTrack> pendingItems;

        /**
         * Index into the combined list with pending items first, so it points at the same track as
         * before the load.
         */
        int pendingPosition;

        boolean shouldPlay;

        QueueListener() {
        }

        @Override
        public final void onChannel(@NonNull Channel channel) {
            RadioController radio = AppServices.getServiceContainer().radioController;
            radio.removeListener(this);
            // Pending tracks go in front of the fetched ones: 3 pending and 20 fetched give 23,
            // and pendingPosition 1 still points at the second pending track.
            List<PlayableTrack> trackItems = new ArrayList<PlayableTrack>(channel.items.getItems());
            if (pendingItems != null) {
                trackItems.addAll(0, pendingItems);
                // The channel's list is replaced so playQueue reads the combined tracks.
                channel.items = new SectionedList<PlayableTrack>(trackItems);
                pendingItems = null;
            }
            playQueue(channel, pendingPosition, false, shouldPlay);
            // Reset so the next request starts from 0 unless handleMedia sets it again.
            pendingPosition = 0;
        }

        @Override
        public final void onPlaylist(@NonNull RadioMix album) {

        }

        @Override
        public final void onPlaylistAt(@NonNull RadioMix album, @NonNull IndexCursor cursor) {

        }

        @Override
        public final void onChannelUpdated(@NonNull PlayableChannel media) {
            // An updated channel ends the request without playing; the listener is removed and its
            // pending state cleared.
            AppServices.getServiceContainer().radioController.removeListener(this);
            pendingItems = null;
            pendingPosition = 0;
        }

    }

}
