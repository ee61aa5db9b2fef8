package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the local player (JukeboxPresenter): it keeps the queue (QueueEditor), runs queue edits on
 * its own player thread, sends the queue to the jukebox service and keeps the state the service
 * reports back. The MusicPlayer calls are answered here in terms of the presenter's own calls.
 */
public abstract class BaseJukeboxPlayer extends PlayerBase {

    public static final String TAG = BaseJukeboxPlayer.class.getSimpleName();

    /** Player modes (getPlayerMode, MusicPlayer.getState). */
    public static final int MODE_IDLE = 0;
    public static final int MODE_STOPPED = 1;
    public static final int MODE_BUFFERING = 4;
    public static final int MODE_PLAYING = 5;
    public static final int MODE_PAUSED = 6;
    public static final int MODE_ERROR = 7;

    /** Jumps of seekForward (30 s) and of fastForward / rewind (15 s). */
    private static final int SEEK_FORWARD_MS = 30000;
    private static final int SKIP_MS = 15000;
    /** The preference the saved repeat mode is kept under (read back at start). */
    static final String PREF_REPEAT_MODE = "418195CAEDB";

    @NonNull
    protected final PlayerEventBridge eventBridge;
    @NonNull
    protected final AudioDecoder decoder;
    @NonNull
    protected final QueueEditor queueEditor;
    @NonNull
    protected final PlayerFader fader;
    /** The player thread's handler; it also receives the service's replies. Set by start(). */
    protected Handler handler;
    @Nullable
    private HandlerThread playerThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The entry the service plays now. */
    @Nullable
    protected volatile QueueTrack currentTrack;
    /** True once a queue was handed to the service. */
    protected volatile boolean queueLoaded;
    @NonNull
    private volatile PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0L, 1f).build();
    private volatile int repeatMode = PlaybackStateCompat.REPEAT_MODE_NONE;
    private volatile int volume = 100;
    private volatile int volumeBeforeMute = 100;
    private volatile int startPositionMs;

    protected BaseJukeboxPlayer(@NonNull PlayerEventBridge bridge, @NonNull AudioDecoder decoder,
                                @NonNull QueueEditor editor, @NonNull PlayerFader fader) {
        this.eventBridge = bridge;
        this.decoder = decoder;
        this.queueEditor = editor;
        this.fader = fader;
    }

    /** The handler of the player thread, which also handles the service's replies. */
    @NonNull
    protected abstract Handler createHandler(@NonNull Looper looper);

    /** Sends the message to the jukebox service, or keeps it until the service is bound. */
    public abstract void sendOrQueueMessage(@NonNull Message msg);

    /** Applies a queue edit after the playback rights are checked. */
    public abstract void loadTracks(@Nullable PositionedList<PlayableTrack> tracks, @Nullable AnalyticsConstants analytics,
                                    @NonNull QueueEditConfig editConfig, @Nullable PlayableTrack track, boolean shouldPlay);

    // The presenter's calls, in the names it gives them.

    @NonNull
    public abstract PlayerQueue<QueueItem> getPlayQueue();

    public abstract void setPlaybackStateInterceptor(PlaybackStateInterceptor interceptor);

    public abstract void requestStatus();

    public abstract boolean refreshSession();

    public abstract void setSleepTimer(int minutes);

    public abstract void reorderQueue(int fromPosition, int toPosition);

    public abstract void seekTo(int positionMs);

    public abstract void setDuration(int durationMs);

    public abstract void addUniqueTracksToEnd(@NonNull List<? extends PlayableTrack> tracks, @NonNull AnalyticsConstants analyticsConstants, int playPosition);

    public abstract void publishSessionToken();

    public abstract void disconnect();

    public abstract void togglePlayPause();

    public abstract void skipToNext();

    public abstract void skipToPrevious();

    public abstract void restartQueue();

    public abstract void resetPlayer();

    public abstract void suspend();

    public abstract void interruptPlayback();

    public abstract void sendBlindTestState();

    public abstract void refreshAudioSink();

    public abstract void updateCurrentTrack();

    public abstract void seekWithBookmark(int offsetMs, boolean isBookmarking, String bookmarkTag);

    public abstract void addTrackToQueue(PlayableTrack track, AnalyticsConstants analyticsConstants);

    public abstract void insertTrackAtPosition(QueueTrack track, int position);

    public abstract void addTracksToQueue(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsConstants, QueueEditConfig editConfig);

    public abstract void addTracks(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsConstants, boolean startPlaying);

    public abstract void playTrack(@NonNull PlayableChannel channel, int offset);

    public abstract void playTrackFromSource(@NonNull PlayableChannel channel, String source, boolean isUserPlayback);

    public abstract void playOrRewind(PlayableTrack track);

    public abstract void setFadeDuration(int fadeDurationMs);

    public abstract void onPlaylistIds(List<String> playlistIds);

    public abstract void setFadeInDuration(int fadeInDurationMs);

    public abstract void insertTrackAfterCurrent(PlayableTrack track, AnalyticsConstants analyticsConstants);

    public abstract void setEqualizerEnabled(boolean enabled);

    public abstract void setNextTrack(PlayableTrack track, AnalyticsConstants analyticsConstants);

    public abstract void refreshSettings(boolean packetDroppedDetectionPreferenceChange);

    public abstract void insertTracksAfterCurrent(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsConstants);

    public abstract void insertTrackAndPlayNext(PlayableTrack track, AnalyticsConstants analyticsConstants);

    public abstract void insertTracksAndPlayAt(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsConstants, int trackIndex, boolean forceInsert);

    public abstract int getBufferedPercent();

    public abstract long getPositionMs();

    public abstract void toggleShuffle();

    public abstract boolean isShuffleEnabled();

    public abstract void sendSettingsBundle(Bundle settings);

    public abstract boolean hasSession();

    public abstract void sendError(String error);

    public abstract boolean isLocal();

    public abstract float getPlaybackSpeed();

    public abstract boolean isLive();

    public abstract int getPosition();

    public abstract int getQueueIndex();

    // Life cycle.

    /** Starts the player thread and hands the decoder and fade settings to the service. */
    public void start() {
        if (playerThread == null) {
            playerThread = new HandlerThread("jukebox-player");
            playerThread.start();
            handler = createHandler(playerThread.getLooper());
        }
        Bundle format = new Bundle(1);
        format.putInt("format", decoder.format);
        Message formatMessage = Message.obtain(null, 111);
        formatMessage.setData(format);
        sendOrQueueMessage(formatMessage);
        setDuration(fader.fadeOutMs);
        setFadeInDuration(fader.fadeInMs);
    }

    /** Forgets the queue and the playing entry, as on logout. */
    public void clearSession() {
        queueEditor.clear();
        currentTrack = null;
        queueLoaded = false;
        playbackState = new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0L, 1f).build();
    }

    /** Stops the player thread. */
    public void destroy() {
        if (playerThread != null) {
            playerThread.quitSafely();
            playerThread = null;
        }
    }

    // What the presenter uses.

    @Nullable
    public QueueTrack getPlayingTrack() {
        return currentTrack;
    }

    /** Replaces the queue and selects the entry at startIndex without playing it. */
    public void replaceTracksAndSetPosition(List<? extends PlayableTrack> tracks, int startIndex, AnalyticsConstants analyticsConstants) {
        QueueEditConfig config = QueueEditConfig.replace();
        config.playPosition = startIndex;
        config.startPlaying = false;
        loadTracks(PositionedList.wrap(new ArrayList<PlayableTrack>(tracks)), analyticsConstants, config,
                startIndex >= 0 && startIndex < tracks.size() ? tracks.get(startIndex) : null, false);
    }

    /** Posts a player event to the listeners. */
    protected void applyPlayerEvent(@NonNull PlayerEvent event) {
        eventBridge.dispatch(this, event);
    }

    /**
     * The queue changed: a play request the edit left is sent to the service with the queue, and
     * the screens hear of the new queue.
     */
    final void notifyStateChanged() {
        if (queueEditor.hasPendingPlay()) {
            sendOrQueueMessage(buildStateMessage());
        }
        eventBridge.dispatch(this, new ShuffleEvent(2, queueEditor.isShuffled(), queueEditor.getCurrentIndex(), getTrackList()));
    }

    /** The position in the playing track changed. */
    final void notifyPositionChanged() {
        eventBridge.dispatch(this, new PlaybackProgressEvent(getPosition(), getPosition(), currentTrack,
                playbackState.getState(), getBufferedPercent()));
    }

    final void runOnMainThread(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Runs on the player thread; before start() there is none, and the runnable runs at once. */
    final void runOnPlayerThread(@NonNull Runnable runnable) {
        if (handler == null) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    @Override
    public final int getCurrentIndex() {
        return queueEditor.getCurrentIndex();
    }

    @Override
    @NonNull
    public final PlaybackStateCompat getPlaybackState() {
        return playbackState;
    }

    /** The player mode (MODE_*) of the playback state. */
    final int getPlayerMode() {
        switch (playbackState.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                return MODE_PLAYING;
            case PlaybackStateCompat.STATE_PAUSED:
                return MODE_PAUSED;
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                return MODE_BUFFERING;
            case PlaybackStateCompat.STATE_STOPPED:
                return MODE_STOPPED;
            case PlaybackStateCompat.STATE_ERROR:
                return MODE_ERROR;
            default:
                return MODE_IDLE;
        }
    }

    /** The queue's entries, in play order. */
    @NonNull
    final List<QueueItem> getTracks() {
        return queueEditor.getItems();
    }

    /** Whether the playing entry is a live stream. */
    final boolean isLiveStream() {
        QueueTrack track = currentTrack;
        return track != null && track.isSourceLive();
    }

    final void logQueueEdit(String edit) {
        DebugLog.logDebug();
    }

    /** Plays the queue entry at the index. */
    final void skipToIndex(int index) {
        QueueEditConfig config = new QueueEditConfig(QueueEditConfig.PLAY_AT);
        config.position = index;
        loadTracks(null, null, config, queueEditor.get(index), true);
    }

    /** Adds the tracks at the end of the queue. */
    final void appendTracks(@NonNull List<? extends PlayableTrack> tracks, @Nullable AnalyticsConstants analytics) {
        QueueEditConfig config = QueueEditConfig.insert();
        config.position = -1;
        config.playPosition = -1;
        loadTracks(PositionedList.wrap(new ArrayList<PlayableTrack>(tracks)), analytics, config, null, false);
    }

    /** The load message (100) that carries the queue to the service, with the pending play request. */
    @NonNull
    final Message buildStateMessage() {
        Message message = Message.obtain(null, MessageFactory.LOAD);
        Bundle bundle = new Bundle();
        queueEditor.fillLoadMessage(bundle);
        message.setData(bundle);
        return message;
    }

    /** The context of the playing entry, EMPTY when none plays. */
    @NonNull
    final AnalyticsConstants getCurrentAnalytics() {
        QueueTrack track = currentTrack;
        return track == null ? AnalyticsConstants.EMPTY : track.getAnalytics();
    }

    /** Applies the edit to the queue (player thread) and sends the result to the service. */
    final void applyQueueEdit(@Nullable PositionedList<PlayableTrack> tracks, @Nullable AnalyticsConstants analytics,
                              @NonNull QueueEditConfig editConfig, boolean shouldPlay) {
        int play = queueEditor.apply(tracks, analytics, editConfig);
        // A new queue is a new play context: the coming listens are logged under it.
        if (editConfig.type == QueueEditConfig.REPLACE && analytics != null) {
            eventBridge.dispatch(this, new AudioContextEvent(1, analytics));
        }
        if (play >= 0) {
            queueEditor.requestPlay(play, editConfig.startPosition > 0 ? editConfig.startPosition : startPositionMs,
                    shouldPlay || editConfig.startPlaying, 3);
            startPositionMs = 0;
        }
        queueLoaded = true;
        sendOrQueueMessage(buildStateMessage());
        notifyStateChanged();
    }

    /** A status report of the service (see JukeboxService.REPLY_STATUS). */
    final void onServiceStatus(@NonNull Bundle status) {
        int index = status.getInt("index", -1);
        QueueTrack previous = currentTrack;
        int previousState = playbackState.getState();
        queueEditor.setCurrentIndex(index);
        QueueTrack track = queueEditor.get(index);
        currentTrack = track;
        repeatMode = status.getInt("repeat_mode", repeatMode);
        playbackState = new PlaybackStateCompat.Builder()
                .setState(status.getInt("state", PlaybackStateCompat.STATE_NONE), status.getLong("position"),
                        status.getFloat("speed", 1f))
                .setBufferedPosition(status.getLong("buffered_position"))
                .setActiveQueueItemId(index)
                .build();
        if (track != previous) {
            PlayerTrackEvent event = PlayerTrackEvent.create(1, track, index);
            event.previousTrack = previous;
            event.item = track;
            eventBridge.dispatch(this, event);
            if (track == null) {
                applyPlayerEvent(new PlayerEvent(1, null));
            } else {
                applyPlayerEvent(new PlayerEvent(4, track));
            }
        }
        // The track plays (4), pauses (5) or stops (6, its end).
        int state = playbackState.getState();
        int type = state == previousState ? 0 : state == PlaybackStateCompat.STATE_PLAYING ? 4
                : state == PlaybackStateCompat.STATE_PAUSED ? 5 : state == PlaybackStateCompat.STATE_STOPPED ? 6 : 0;
        if (type != 0 && track != null) {
            PlayerTrackEvent event = PlayerTrackEvent.create(type, track, index);
            event.item = track;
            eventBridge.dispatch(this, event);
        }
    }

    @NonNull
    private List<PlayableTrack> getTrackList() {
        return new ArrayList<PlayableTrack>(queueEditor.getEntries());
    }

    // MusicPlayer, answered with the presenter's calls.

    @Override
    public final void initialize() {
        start();
    }

    @Override
    public final boolean isPrepared() {
        return currentTrack != null;
    }

    @Override
    public final void skipNext() {
        skipToNext();
    }

    @Override
    public final void skipPrevious() {
        skipToPrevious();
    }

    @Override
    public final void seekForward() {
        seekTo(getPosition() + SEEK_FORWARD_MS);
    }

    @Override
    public final void fastForward() {
        seekTo(getPosition() + SKIP_MS);
    }

    @Override
    public final void rewind() {
        seekTo(Math.max(0, getPosition() - SKIP_MS));
    }

    @Override
    public final void shuffle() {
        toggleShuffle();
    }

    @Override
    public final boolean isShuffle() {
        return isShuffleEnabled();
    }

    @Override
    public final void setShuffle(boolean enabled) {
        if (enabled != isShuffleEnabled()) {
            toggleShuffle();
        }
    }

    /** Goes to the next repeat mode: none, all, one. */
    @Override
    public final void repeat() {
        switch (repeatMode) {
            case PlaybackStateCompat.REPEAT_MODE_NONE:
                setRepeat(PlaybackStateCompat.REPEAT_MODE_ALL, true);
                break;
            case PlaybackStateCompat.REPEAT_MODE_ALL:
                setRepeat(PlaybackStateCompat.REPEAT_MODE_ONE, true);
                break;
            default:
                setRepeat(PlaybackStateCompat.REPEAT_MODE_NONE, true);
                break;
        }
    }

    @Override
    public final boolean isRepeating() {
        return repeatMode != PlaybackStateCompat.REPEAT_MODE_NONE;
    }

    @Override
    public final int getRepeatMode() {
        return repeatMode;
    }

    /** Sets the repeat mode; saved, it is the mode the player starts with next time. */
    @Override
    public final void setRepeat(int mode, boolean save) {
        repeatMode = mode;
        setRepeatMode(mode);
        if (save) {
            AppPreferences.getInstance().putInt(PREF_REPEAT_MODE, mode);
        }
    }

    @Override
    public final void setLoop(boolean shouldLoop) {
        setRepeat(shouldLoop ? PlaybackStateCompat.REPEAT_MODE_ONE : PlaybackStateCompat.REPEAT_MODE_NONE, false);
    }

    /** Stops playback and empties the queue. */
    @Override
    public final void clearQueue() {
        stop();
        queueEditor.clear();
        currentTrack = null;
        sendOrQueueMessage(buildStateMessage());
        notifyStateChanged();
    }

    @Override
    public final void refresh() {
        requestStatus();
    }

    /** Sends the whole queue to the service again. */
    @Override
    public final void reload() {
        sendOrQueueMessage(buildStateMessage());
    }

    @Override
    public final boolean hasNext() {
        return repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL || queueEditor.getCurrentIndex() < queueEditor.getSize() - 1;
    }

    /**
     * Plays the entry at index; repeating repeats it; endTimeForTimer, a number of minutes, sets
     * the sleep timer.
     */
    @Override
    public final void playAt(int index, boolean repeating, String endTimeForTimer) {
        if (repeating) {
            setRepeat(PlaybackStateCompat.REPEAT_MODE_ONE, false);
        }
        if (endTimeForTimer != null) {
            try {
                setSleepTimer(Integer.parseInt(endTimeForTimer.trim()));
            } catch (NumberFormatException e) {
                DebugLog.logWarning();
            }
        }
        playQueueItemAt(index);
    }

    /** Picks up the entry index ("queue_index") and position ("position", ms) of a saved state. */
    @Override
    public final void restoreState(Bundle state) {
        if (state == null) {
            return;
        }
        startPositionMs = state.getInt("position", 0);
        int index = state.getInt("queue_index", -1);
        if (index >= 0) {
            QueueEditConfig config = new QueueEditConfig(QueueEditConfig.PLAY_AT);
            config.position = index;
            config.startPlaying = false;
            loadTracks(null, null, config, queueEditor.get(index), false);
        }
    }

    @Override
    public final void playChannel(@NonNull PlayableChannel channel) {
        playTrackFromSource(channel, null, true);
    }

    @Override
    public final void playChannelAt(@NonNull PlayableChannel channel, int index) {
        playTrack(channel, index);
    }

    @Override
    public final void playChannelFrom(@NonNull PlayableChannel channel, String source) {
        playTrackFromSource(channel, source, true);
    }

    @Override
    public final void playChannelFrom(@NonNull PlayableChannel channel, String source, boolean repeat) {
        playTrackFromSource(channel, source, repeat);
    }

    @Override
    public final void playChannelWith(@NonNull PlayableChannel channel, boolean repeat) {
        playTrackFromSource(channel, null, repeat);
    }

    /** Has the service play the stream at the URL over the queue, which stays as it is. */
    @Override
    public final void playUrlWithAction(@NonNull String url, @NonNull AnalyticsConstants.AnalyticsKey action) {
        Bundle bundle = new Bundle(2);
        bundle.putString("url", url);
        bundle.putString("action", action.name());
        Message message = Message.obtain(null, 114);
        message.setData(bundle);
        sendOrQueueMessage(message);
    }

    @Override
    public final void setMuted(boolean muted) {
        if (muted && volume > 0) {
            volumeBeforeMute = volume;
            setVolume(0);
        } else if (!muted && volume == 0) {
            setVolume(volumeBeforeMute);
        }
    }

    @Override
    public final boolean isMuted() {
        return volume == 0;
    }

    @Override
    public final void setVolume(int volumePercentage) {
        volume = Math.max(0, Math.min(100, volumePercentage));
        Bundle bundle = new Bundle(1);
        bundle.putInt("volume", volume);
        Message message = Message.obtain(null, 112);
        message.setData(bundle);
        sendOrQueueMessage(message);
    }

    @Override
    @Deprecated
    public final float getVolume() {
        return volume / 100f;
    }

    /** The playback rights of the track (PlaybackRights). */
    @Override
    public final boolean canPlay(@Nullable PlayableTrack track) {
        return track != null && PlaybackRights.canPlay(track);
    }

    @Override
    @Nullable
    public final QueueItem getCurrentItem() {
        return getPlayingTrack();
    }

    @Override
    public final boolean isLoading() {
        return getPlayerMode() == MODE_BUFFERING;
    }

    @Override
    @NonNull
    public final AnalyticsConstants getAnalytics() {
        return getCurrentAnalytics();
    }

    /** The metadata of the playing entry (empty when none plays). */
    @Override
    @NonNull
    public final MediaMetadataCompat getMetadata() {
        QueueTrack track = currentTrack;
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        if (track != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, track.getUniqueId())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.getTitle())
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.getArtistName())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, track.getAlbumName())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, track.getCoverUrl())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, getDuration());
        }
        return builder.build();
    }

    /** The position of a saved playback, in ms; taken by the next play. */
    @Override
    public final void setStartPosition(int start) {
        startPositionMs = start;
    }

    /** Speed in percent (100 = normal). */
    @Override
    public final void setSpeed(int speed) {
        Bundle bundle = new Bundle(1);
        bundle.putFloat("speed", speed / 100f);
        Message message = Message.obtain(null, 113);
        message.setData(bundle);
        sendOrQueueMessage(message);
    }

    /** The stream format (AudioDecoder.FORMAT_*) of the tracks played next. */
    @Override
    public final void setQuality(int quality) {
        Bundle bundle = new Bundle(1);
        bundle.putInt("format", quality);
        Message message = Message.obtain(null, 111);
        message.setData(bundle);
        sendOrQueueMessage(message);
    }

    /** A crossfade fades each track out over the fade settings' time, none fades at once. */
    @Override
    public final void setCrossfade(boolean crossfadeEnabled) {
        setFadeDuration(crossfadeEnabled ? fader.fadeOutMs : 0);
        setDuration(crossfadeEnabled ? fader.fadeOutMs : 0);
    }

    @Override
    public final boolean isPaused() {
        return getPlayerMode() == MODE_PAUSED;
    }

    /** How much of the stream the service buffers ahead, in KB. */
    @Override
    public final void setBufferSize(int bufferSize) {
        Bundle bundle = new Bundle(1);
        bundle.putInt("buffer_size", bufferSize);
        sendSettingsBundle(bundle);
    }

    @Override
    public final int getState() {
        return getPlayerMode();
    }

    @Override
    @Nullable
    public final QueueItem getNextItem() {
        return queueEditor.get(queueEditor.getCurrentIndex() + 1);
    }

    @Override
    public final int getSize() {
        return queueEditor.getSize();
    }

    /** Ready once the service answered with its media session. */
    @Override
    public final boolean isReady() {
        return hasSession() && queueLoaded;
    }

    @Override
    public final DisplayItem getDisplayItem() {
        return getCurrentAnalytics().getDisplayItem();
    }

    /** Loads the album or playlist of the id (the context tells which) into the queue. */
    @Override
    public final void enqueue(@NonNull String id, @NonNull AnalyticsConstants context, @NonNull final QueueOptions options) {
        PlayableChannel channel = ChannelFactory.create(id,
                context.getCategory() == null ? AnalyticsConstants.AnalyticsCategory.playlist_page : context.getCategory(), "", false, false);
        if (channel == null) {
            DebugLog.logWarning();
            return;
        }
        final AnalyticsConstants source = context;
        QueueHolder.loadTracks(AppServices.getServiceContainer().context, channel, new QueueHolder.TracksCallback() {
            @Override
            public void onTracksLoaded(@NonNull List<PlayableTrack> tracks) {
                List<PlayableTrack> limited = options.limit >= 0 && options.limit < tracks.size() ? tracks.subList(0, options.limit) : tracks;
                QueueEditConfig config = QueueEditConfig.insert();
                config.position = options.position;
                config.playPosition = -1;
                addTracksToQueue(limited, source, config);
            }
        });
    }

    // QueueControls, answered with the presenter's calls.

    @Override
    public final void refreshQueue() {
        reload();
    }

    @Override
    public final List<? extends QueueItem> getQueue() {
        return getPlayQueue().getItems();
    }

    @Override
    public final void moveTrack(int current, int target) {
        reorderQueue(current, target);
    }

    /** Plays the queue entry named by the event's source id, from the track list of the name. */
    @Override
    public final void trackEvent(@NonNull String name, @NonNull AnalyticsEvent event, @NonNull DisplayOptions options) {
        List<QueueItem> items = getTracks();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(event.getSourceId())) {
                playQueueItemAt(i);
                return;
            }
        }
        DebugLog.logWarning();
    }

    @Override
    public final void enqueueIds(List<String> ids) {
        onPlaylistIds(ids);
    }

    @Override
    @Deprecated
    public final void playList(List<? extends PlayableTrack> queueTracks, int index, AnalyticsConstants source) {
        replaceTracksAndSetPosition(queueTracks, index, source);
    }

    @Override
    public final void playTrackInList(List<? extends PlayableTrack> tracks, PlayableTrack track, AnalyticsConstants source, boolean shuffle) {
        if (shuffle) {
            QueueEditConfig config = QueueEditConfig.replace();
            config.shuffle = true;
            config.playPosition = tracks.indexOf(track);
            loadTracks(PositionedList.wrap(new ArrayList<PlayableTrack>(tracks)), source, config, track, true);
        } else {
            replaceTracksAndPlay(tracks, track, 0, source);
        }
    }

    @Override
    public final void addTrack(PlayableTrack track, AnalyticsConstants source) {
        addTrackToQueue(track, source);
    }

    @Override
    public final void addTracks(List<? extends PlayableTrack> list, AnalyticsConstants source) {
        addTracks(list, source, false);
    }

    @Override
    public final void queueTrack(PlayableTrack track, AnalyticsConstants source) {
        addTrackToQueue(track, source);
    }

    @Override
    public final void queueTracks(@NonNull List<? extends PlayableTrack> list, @NonNull AnalyticsConstants source) {
        appendTracks(list, source);
    }

    @Override
    public final void queueNext(PlayableTrack track, AnalyticsConstants source) {
        insertTrackAfterCurrent(track, source);
    }

    @Override
    public final void queueNextAll(List<? extends PlayableTrack> list, AnalyticsConstants source) {
        insertTracksAfterCurrent(list, source);
    }

    /** Removes the track's entries; when one of them was playing, the next one plays. */
    @Override
    public final void removeTrackId(@NonNull final String trackId) {
        runOnPlayerThread(new Runnable() {
            @Override
            public void run() {
                boolean wasPlaying = queueEditor.remove(trackId);
                if (wasPlaying && queueEditor.getCurrentIndex() >= 0) {
                    queueEditor.requestPlay(queueEditor.getCurrentIndex(), 0, getPlayerMode() == MODE_PLAYING, 3);
                }
                sendOrQueueMessage(buildStateMessage());
                notifyStateChanged();
            }
        });
    }

    /** The entries played so far in this queue, the playing one last. */
    @Override
    @NonNull
    public final PlayHistory getHistory() {
        PlayHistory<QueueItem> history = new PlayHistory<>();
        List<QueueItem> items = getTracks();
        for (int i = 0; i <= queueEditor.getCurrentIndex() && i < items.size(); i++) {
            history.add(items.get(i));
        }
        return history;
    }

    @Override
    public final void reloadQueue() {
        reload();
    }
}
