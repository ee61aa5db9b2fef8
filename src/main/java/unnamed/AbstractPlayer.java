package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the remote (cast) player. Commands run in order on the player's own thread (enqueue),
 * screen work on the main thread (postToMain). It keeps the session state (playback state,
 * metadata, current item) and tells the screens of changes on the event bus. The MusicPlayer and
 * queue calls are answered with the few remote commands the subclass implements; the receiver
 * takes whole queues, so a queue edit reloads the edited queue at the playing track and position.
 */
public abstract class AbstractPlayer extends PlayerBase {

    public static final String TAG = AbstractPlayer.class.getSimpleName();

    private static final int SEEK_FORWARD_MS = 30000;
    private static final int SKIP_MS = 15000;

    @NonNull
    protected final ConnectionProvider connectionProvider;
    @NonNull
    protected final ControllerLogger logger;
    @NonNull
    protected final TrackSource trackSource;
    @NonNull
    protected final TimeProvider timeProvider;

    /** The player thread's handler, built by createHandler; its messages are the remote's states. */
    @NonNull
    protected final Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @NonNull
    final PlayerStateListener playerListener = new PlayerStateListener();

    @Nullable
    volatile QueueItem currentItem;

    private volatile PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder().build();
    private volatile MediaMetadataCompat metadata = new MediaMetadataCompat.Builder().build();
    private volatile boolean connected;
    private volatile boolean shuffled;
    private volatile int volumeBeforeMute = 100;

    protected AbstractPlayer(@NonNull ConnectionProvider connectionProvider, @NonNull ControllerLogger logger,
            @NonNull TrackSource trackSource, @NonNull TimeProvider timeProvider) {
        this.connectionProvider = connectionProvider;
        this.logger = logger;
        this.trackSource = trackSource;
        this.timeProvider = timeProvider;
        HandlerThread playerThread = new HandlerThread(TAG);
        playerThread.start();
        this.handler = createHandler(playerThread.getLooper());
    }

    // Hooks of the remote player.

    @NonNull
    protected abstract Handler createHandler(@NonNull Looper looper);

    public abstract boolean isRemote();

    public abstract void reconnect();

    public abstract void onSessionReady();

    public abstract void onSessionEnded();

    public abstract void togglePlayPause();

    @Nullable
    public abstract PlayableChannel getCurrentMedia();

    public abstract void onRepeatChanged();

    public abstract void onShuffleChanged();

    public abstract void onVolumeChanged();

    public abstract void onMuteChanged();

    public abstract void onDeviceChanged();

    public abstract void onStatusChanged();

    public abstract void onPlayerError();

    public abstract void seekTo(int position);

    public abstract void onRangeChanged(int start, int end);

    /** Plays the queue entry at position; option is handed on with the request. */
    public abstract void loadItem(int position, boolean playWhenReady, String option);

    public abstract void setSessionExtras(Bundle extras);

    public abstract void onEvent(PlayerEvent event);

    public abstract void playMedia(@NonNull PlayableChannel media, int mediaPosition);

    public abstract void playMediaFrom(@NonNull PlayableChannel media, String from, boolean isAutoplay);

    public abstract void onTrackChanged(PlayableTrack track, AnalyticsConstants analyticsTags);

    public abstract void onItemMoved(QueueItem queueItem, int newPosition);

    public abstract void showError(String error);

    public abstract void onQueueLoaded(@NonNull String id, @NonNull AnalyticsConstants.AnalyticsKey container);

    public abstract void onIdsLoaded(List<String> list);

    public abstract void playShuffled(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsTags);

    public abstract void onSortChanged(@NonNull List<? extends PlayableTrack> tracks, @NonNull AnalyticsConstants analyticsTags, int sortOrder);

    public abstract void playFrom(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsTags, int startIndex, boolean autoplay);

    public abstract void onAuxChanged(List<? extends PlayableTrack> list, AnalyticsConstants analyticsTags, PlaybackSource player);

    public abstract void onCollectionChanged(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsTags, boolean inCollection);

    /** Replaces the queue with tracks and plays startWithTrack from timestamp (ms). */
    public abstract void playTrack(List<? extends PlayableTrack> tracks, PlayableTrack startWithTrack, int timestamp, AnalyticsConstants analyticsConstants);

    public abstract void onEnabledChanged(boolean enabled);

    public abstract void onTrackUpdated(PlayableTrack track, AnalyticsConstants analyticsTags);

    public abstract void onLoadingChanged(@NonNull String id);

    public abstract void onQueueUpdated(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsTags);

    public abstract void onOfflineModeChanged(boolean offline);

    public abstract void onTrackDone(PlayableTrack track, AnalyticsConstants analyticsTags);

    public abstract void onLoadingFinished(@NonNull String id);

    public abstract void onPlaylistChanged(@NonNull List<? extends PlayableTrack> tracks, @NonNull AnalyticsConstants analyticsTags);

    public abstract void onShuffleModeChanged(int mode);

    public abstract void onTrackRemoved(PlayableTrack track, AnalyticsConstants analyticsTags);

    public abstract void onTracksAdded(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsTags);

    public abstract void onSpeedChanged(int speed);

    public abstract void onBufferChanged(int buffered);

    public abstract boolean isPlaying();

    public abstract void onRepeatModeChanged(int mode);

    public abstract boolean isCastDevice();

    public abstract void onPositionChanged(int position);

    public abstract void stopPlayback();

    /** The repeat mode of the remote queue: 0 none, 1 all, 2 the current item. */
    public abstract int getPlayerState();

    public abstract void stopCasting();

    public abstract boolean isCasting();

    public abstract int getQueueIndex();

    @NonNull
    public abstract AnalyticsConstants getCurrentSettings();

    public abstract float getPlaybackSpeed();

    /** True for an on-demand queue (any track, any order), false for a channel. */
    public abstract boolean isExplicit();

    public abstract int getPositionMs();

    public abstract int getLength();

    public abstract int getProgress();

    public abstract DisplayItem getCurrentTrackInfo();

    // Player thread, session state and notifications.

    /** Runs the command on the player thread, after those already queued. */
    final void enqueue(@NonNull Runnable runnable) {
        handler.post(runnable);
    }

    final void postToMain(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Connects the player to the remote session: it is prepared from now on. */
    public void connect() {
        connected = true;
        logger.log("connect");
    }

    /** The session is gone: nothing plays any more. */
    final void disconnect() {
        connected = false;
        logger.log("disconnect");
        publishPlaybackState(new PlaybackStateCompat.Builder(playbackState)
                .setState(PlaybackStateCompat.STATE_NONE, 0L, 1.0f, SystemClock.elapsedRealtime()).build(), true);
    }

    /** Joins the remote session again. */
    final void restartSession() {
        disconnect();
        connect();
    }

    /** Stops the player thread; the remote session is left to the subclass. */
    public void destroy() {
        connected = false;
        handler.getLooper().quitSafely();
    }

    /**
     * Keeps the state; when doNotify is set the screens hear of it (position, state and the
     * current item).
     */
    protected void publishPlaybackState(@Nullable PlaybackStateCompat state, boolean doNotify) {
        if (state != null) {
            playbackState = state;
        }
        if (doNotify) {
            PlaybackStateCompat current = playbackState;
            EventBus.getDefault().post(new PlaybackProgressEvent(current.getPosition(), current.getPosition(),
                    currentItem, current.getState(), 100));
        }
    }

    /** Keeps the metadata of the current item; when doNotify is set the screens hear of it. */
    final void publishMetadata(@NonNull MediaMetadataCompat metadata, boolean doNotify) {
        this.metadata = metadata;
        if (doNotify) {
            notifyTrackChanged();
        }
    }

    protected void setCurrentItem(@Nullable QueueItem item) {
        currentItem = item;
        playerListener.onCurrentItemChanged(item);
    }

    /** The PlaybackStateCompat state the player is in. */
    public int getStreamType() {
        return playbackState.getState();
    }

    /** The state with the position taken again from the remote player. */
    final void refreshStatus() {
        PlaybackStateCompat state = playbackState;
        playbackState = new PlaybackStateCompat.Builder(state)
                .setState(state.getState(), getPositionMs(), 1.0f, SystemClock.elapsedRealtime()).build();
    }

    @NonNull
    final PlaybackStateCompat getPlayerStatus() {
        return playbackState;
    }

    /** Publishes the state getStreamType answers (a pending state set by the subclass wins). */
    final void handlePendingState() {
        publishPlaybackState(new PlaybackStateCompat.Builder(playbackState)
                .setState(getStreamType(), getPositionMs(), 1.0f, SystemClock.elapsedRealtime()).build(), true);
    }

    /** The remote player went idle: nothing is current any more. */
    final void handleIdle() {
        setCurrentItem(null);
    }

    final AccessPolicy.PlaybackMode getPlaybackMode() {
        return isExplicit() ? AccessPolicy.PlaybackMode.ON_DEMAND : AccessPolicy.PlaybackMode.CHANNELS_ONLY;
    }

    /** The queue was rebuilt. */
    final void notifyQueueChanged() {
        EventBus.getDefault().postSticky(new ShuffleEvent(2, shuffled, getQueueIndex(), getTrackList()));
    }

    /** The receiver sent its queue: the list is shown with the current index. */
    final void notifyQueueUpdated() {
        EventBus.getDefault().postSticky(new ShuffleEvent(4, shuffled, getQueueIndex(), getTrackList()));
    }

    /** The played source (channel, episode) changed or was loaded. */
    final void notifyMediaChanged() {
        EventBus.getDefault().postSticky(new ShuffleEvent(3, shuffled, getQueueIndex(), getTrackList()));
    }

    final void notifyTrackChanged() {
        EventBus.getDefault().post(PlayerTrackEvent.create(1, currentItem, getQueueIndex()));
    }

    @NonNull
    private List<PlayableTrack> getTrackList() {
        return new ArrayList<PlayableTrack>(getQueue());
    }

    /** Reloads the queue, edited, at the playing track and position. */
    private void reloadEdited(@NonNull List<PlayableTrack> tracks) {
        QueueItem current = currentItem;
        PlayableTrack start = current != null && tracks.contains(current) ? current : (tracks.isEmpty() ? null : tracks.get(0));
        if (start != null) {
            playTrack(tracks, start, current == start ? getPositionMs() : 0, getCurrentSettings());
        }
    }

    private void insertTracks(int position, @NonNull List<? extends PlayableTrack> tracks) {
        List<PlayableTrack> edited = getTrackList();
        int index = position < 0 || position > edited.size() ? edited.size() : position;
        edited.addAll(index, tracks);
        reloadEdited(edited);
    }

    // MusicPlayer

    @Override
    public final boolean isPrepared() {
        return connected;
    }

    /** Connects once; a second call does nothing. */
    @Override
    public final void initialize() {
        if (!connected) {
            connect();
        }
    }

    @Override
    public final void stop() {
        stopPlayback();
    }

    @Override
    public final void seekForward() {
        seekTo(getPositionMs() + SEEK_FORWARD_MS);
    }

    @Override
    @Nullable
    public final PlayableChannel getCurrentChannel() {
        return getCurrentMedia();
    }

    @Override
    public final void shuffle() {
        setShuffle(!shuffled);
    }

    @Override
    public final boolean isShuffle() {
        return shuffled;
    }

    /** Shuffling reloads the queue in a random order; unshuffling keeps the order playing. */
    @Override
    public final void setShuffle(boolean enabled) {
        shuffled = enabled;
        if (enabled) {
            playShuffled(getTrackList(), getCurrentSettings());
        }
    }

    /** Goes to the next repeat mode: none, all, the current item. */
    @Override
    public final void repeat() {
        setRepeatMode((getPlayerState() + 1) % 3);
    }

    @Override
    public final boolean isRepeating() {
        return getPlayerState() != 0;
    }

    /** The remote queue's repeat mode (see getPlayerState). */
    @Override
    public final int getRepeatMode() {
        return getPlayerState();
    }

    @Override
    public final void rewind() {
        seekTo(Math.max(0, getPositionMs() - SKIP_MS));
    }

    @Override
    public final void fastForward() {
        seekTo(getPositionMs() + SKIP_MS);
    }

    /** Stops the remote playback; the receiver's queue ends with it. */
    @Override
    public final void clearQueue() {
        stopPlayback();
    }

    /** The screens get the state and the queue again. */
    @Override
    public final void refresh() {
        publishPlaybackState(null, true);
        notifyQueueChanged();
    }

    @Override
    public final void reload() {
        refreshQueue();
    }

    @Override
    public final boolean hasNext() {
        return getPlayerState() == 1 || getQueueIndex() < getQueue().size() - 1;
    }

    @Override
    public final void playAt(int index, boolean repeating, String endTimeForTimer) {
        loadItem(index, repeating, endTimeForTimer);
    }

    /** The receiver keeps its own queue: restoring joins its session again. */
    @Override
    public final void restoreState(Bundle state) {
        reconnect();
    }

    @Override
    public final void playChannel(@NonNull PlayableChannel channel) {
        playMedia(channel, 0);
    }

    @Override
    public final void playChannelAt(@NonNull PlayableChannel channel, int index) {
        playMedia(channel, index);
    }

    @Override
    public final void playChannelFrom(@NonNull PlayableChannel channel, String source) {
        playMediaFrom(channel, source, false);
    }

    @Override
    public final void playChannelFrom(@NonNull PlayableChannel channel, String source, boolean repeat) {
        playMediaFrom(channel, source, repeat);
    }

    @Override
    public final void playChannelWith(@NonNull PlayableChannel channel, boolean repeat) {
        playMediaFrom(channel, null, repeat);
    }

    /** The receiver plays queue entries only: a stream URL is refused with an error state. */
    @Override
    public final void playUrlWithAction(@NonNull String url, @NonNull AnalyticsConstants.AnalyticsKey action) {
        logger.log("playUrl refused: " + action);
        showError(url);
    }

    @Override
    public final void setMuted(boolean muted) {
        int volume = Math.round(getVolume() * 100);
        if (muted && volume > 0) {
            volumeBeforeMute = volume;
            setVolume(0);
        } else if (!muted && volume == 0) {
            setVolume(volumeBeforeMute);
        }
    }

    @Override
    public final boolean isMuted() {
        return getVolume() == 0;
    }

    @Override
    public final boolean isLoading() {
        return getStreamType() == PlaybackStateCompat.STATE_BUFFERING;
    }

    @Override
    @NonNull
    public final AnalyticsConstants getAnalytics() {
        return getCurrentSettings();
    }

    @Override
    @NonNull
    public final PlaybackStateCompat getPlaybackState() {
        return playbackState;
    }

    @Override
    @NonNull
    public final MediaMetadataCompat getMetadata() {
        return metadata;
    }

    @Override
    public final void resume() {
        play();
    }

    @Override
    public final void setRepeat(int mode, boolean save) {
        setRepeatMode(mode);
    }

    /** The receiver plays at normal speed only. */
    @Override
    public final void setSpeed(int speed) {
        logger.log("speed not supported: " + speed);
    }

    @Override
    public final void setLoop(boolean shouldLoop) {
        setRepeatMode(shouldLoop ? 2 : 0);
    }

    /** The receiver picks the stream format from the session's quality. */
    @Override
    public final void setQuality(int quality) {
        logger.log("quality set by the receiver: " + quality);
    }

    /** The receiver does not crossfade. */
    @Override
    public final void setCrossfade(boolean crossfadeEnabled) {
        logger.log("crossfade not supported: " + crossfadeEnabled);
    }

    @Override
    public final boolean isPaused() {
        return getStreamType() == PlaybackStateCompat.STATE_PAUSED;
    }

    /** The receiver buffers on its own. */
    @Override
    public final void setBufferSize(int bufferSize) {
        logger.log("buffer set by the receiver: " + bufferSize);
    }

    /** A saved position is taken by seeking the current item. */
    @Override
    public final void setStartPosition(int start) {
        seekTo(start);
    }

    @Override
    public final int getState() {
        return getStreamType();
    }

    @Override
    @Nullable
    public final QueueItem getNextItem() {
        List<? extends QueueItem> items = getQueue();
        int next = getQueueIndex() + 1;
        return next >= 0 && next < items.size() ? items.get(next) : null;
    }

    @Override
    public final int getSize() {
        return getQueue().size();
    }

    @Override
    public final boolean isReady() {
        return connected && currentItem != null;
    }

    @Override
    public final DisplayItem getDisplayItem() {
        return getCurrentTrackInfo();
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
        QueueHolder.loadTracks(AppServices.getServiceContainer().context, channel, new QueueHolder.TracksCallback() {
            @Override
            public void onTracksLoaded(@NonNull List<PlayableTrack> tracks) {
                List<PlayableTrack> limited = options.limit >= 0 && options.limit < tracks.size() ? tracks.subList(0, options.limit) : tracks;
                insertTracks(options.position == QueueOptions.NEXT ? getQueueIndex() + 1 : options.position, limited);
            }
        });
    }

    // PlayerBase, answered with the remote calls.

    @Override
    public final void replaceTracksAndPlay(List<? extends PlayableTrack> tracks, PlayableTrack startTrack, int position, AnalyticsConstants analyticsConstants) {
        playTrack(tracks, startTrack, position, analyticsConstants);
    }

    @Override
    public final void replaceTracksShuffled(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsConstants) {
        playShuffled(tracks, analyticsConstants);
    }

    @Override
    public final void playQueueItemAt(int position) {
        loadItem(position, true, null);
    }

    // QueueControls

    @Override
    public final void moveTrack(int current, int target) {
        List<PlayableTrack> edited = getTrackList();
        if (current < 0 || current >= edited.size() || target < 0 || target >= edited.size()) {
            return;
        }
        edited.add(target, edited.remove(current));
        reloadEdited(edited);
    }

    /** Plays the queue entry named by the event's source id. */
    @Override
    public final void trackEvent(@NonNull String name, @NonNull AnalyticsEvent event, @NonNull DisplayOptions options) {
        List<? extends QueueItem> items = getQueue();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(event.getSourceId())) {
                loadItem(i, true, null);
                return;
            }
        }
        DebugLog.logWarning();
    }

    @Override
    public final void enqueueIds(List<String> ids) {
        onIdsLoaded(ids);
    }

    @Override
    @Deprecated
    public final void playList(List<? extends PlayableTrack> queueTracks, int index, AnalyticsConstants source) {
        playList(queueTracks, source, index);
    }

    @Override
    public final void playTrackInList(List<? extends PlayableTrack> tracks, PlayableTrack track, AnalyticsConstants source, boolean shuffle) {
        if (shuffle) {
            playShuffled(tracks, source);
        } else {
            playTrack(tracks, track, 0, source);
        }
    }

    @Override
    public final void addTrack(PlayableTrack track, AnalyticsConstants source) {
        insertTracks(QueueOptions.AT_END, Collections.singletonList(track));
    }

    @Override
    public final void addTracks(List<? extends PlayableTrack> list, AnalyticsConstants source) {
        insertTracks(QueueOptions.AT_END, list);
    }

    @Override
    public final void queueTrack(PlayableTrack track, AnalyticsConstants source) {
        insertTracks(QueueOptions.AT_END, Collections.singletonList(track));
    }

    @Override
    public final void queueTracks(@NonNull List<? extends PlayableTrack> list, @NonNull AnalyticsConstants source) {
        insertTracks(QueueOptions.AT_END, list);
    }

    @Override
    public final void queueNext(PlayableTrack track, AnalyticsConstants source) {
        insertTracks(getQueueIndex() + 1, Collections.singletonList(track));
    }

    @Override
    public final void queueNextAll(List<? extends PlayableTrack> list, AnalyticsConstants source) {
        insertTracks(getQueueIndex() + 1, list);
    }

    /** Removes the track's entries and reloads the rest. */
    @Override
    public final void removeTrackId(@NonNull String trackId) {
        List<PlayableTrack> edited = getTrackList();
        List<PlayableTrack> kept = new ArrayList<PlayableTrack>(edited.size());
        for (PlayableTrack track : edited) {
            if (!trackId.equals(track.getId())) {
                kept.add(track);
            }
        }
        if (kept.size() != edited.size()) {
            reloadEdited(kept);
        }
    }

    /** The entries played so far in this queue, the playing one last. */
    @Override
    @NonNull
    public final PlayHistory getHistory() {
        PlayHistory<QueueItem> history = new PlayHistory<>();
        List<? extends QueueItem> items = getQueue();
        for (int i = 0; i <= getQueueIndex() && i < items.size(); i++) {
            history.add(items.get(i));
        }
        return history;
    }

    @Override
    public final int getCurrentIndex() {
        return getQueueIndex();
    }

    @Override
    public final void reloadQueue() {
        refreshQueue();
    }

    /**
     * Tells the screens of repeat mode and current item changes of the player.
     */
    static final class PlayerStateListener {

        /** The repeat mode changed: the screens redraw the controls from the player's state. */
        final void onRepeatModeChanged(@NonNull AbstractPlayer player) {
            EventBus.getDefault().post(new PlaybackProgressEvent(player.getPositionMs(), player.getPositionMs(),
                    player.currentItem, player.getStreamType(), 100));
        }

        /** Another queue entry is current (4: item switched). */
        final void onCurrentItemChanged(@Nullable QueueItem item) {
            EventBus.getDefault().post(PlayerTrackEvent.create(4, item, -1));
        }
    }
}
