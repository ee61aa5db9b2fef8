package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import deezer.android.app.DZMidlet;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one player: a MusicPlayer that hands every call to the player in use now, the local
 * one or a cast one, and adds the queue and fade helpers the screens use.
 */
public final class PlayerManager implements MusicPlayer {

    /** Volume steps of a fade. */
    private static final int FADE_STEPS = 10;

    private static final PlayerManager INSTANCE = new PlayerManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile MusicPlayer player;
    /** True while the app is in offline mode: channels then play from downloaded content. */
    private volatile boolean offlineMode;
    /** Skips made since the skip limit was last reset. */
    private int skipCount;
    /** When the hour the skips are counted in began: the limit is so many skips an hour. */
    private long skipHourStart;
    /** The audio session of the local output; 0 (the global output mix) until a player sets one. */
    private volatile int audioSessionId;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    /** The player in use now, to which every call goes. */
    public static MusicPlayer getPlayer() {
        return INSTANCE.player;
    }

    /** Makes the given player the one in use, as when playback moves to or from a cast device. */
    static void setPlayer(@NonNull MusicPlayer musicPlayer) {
        INSTANCE.player = musicPlayer;
    }

    /** Set while an App Studio page drives the player. */
    public volatile boolean appStudioActive;
    /** The blind test (a quiz where the playing track's title, album, artist and cover are hidden). */
    public volatile boolean blindTestEnabled;
    public volatile String blindTestTrack;
    public volatile String blindTestAlbum;
    public volatile String blindTestArtist;
    public volatile String blindTestCover;
    /** What is playing now as the cast controls show it; null until the player publishes one. */
    public volatile PlayingItem currentItem;

    /** Called by the player (cast) each time the playing item or its state changes; null when nothing plays. */
    public final void publish(@Nullable PlayingItem item) {
        currentItem = item;
    }

    /**
     * Plays the items (tracks, track rows or episodes) as the queue, from first; start false only
     * sets the queue up at first without playing.
     */
    public final void play(@NonNull List<?> items, @Nullable Object first, @NonNull AnalyticsEvent event, boolean start) {
        final List<PlayableTrack> tracks = new ArrayList<>();
        int firstIndex = 0;
        for (Object item : items) {
            final PlayableTrack track = item instanceof PlayableTrack ? (PlayableTrack) item
                    : item instanceof Track ? TrackUtils.createTrackFromItem((Track) item) : null;
            if (track == null) {
                continue;
            }
            if (item == first) {
                firstIndex = tracks.size();
            }
            tracks.add(track);
        }
        if (tracks.isEmpty()) {
            return;
        }
        if (start) {
            player.playTrackInList(tracks, tracks.get(firstIndex), firstIndex, event);
        } else {
            player.playList(tracks, firstIndex, event);
        }
    }

    /** Makes sure the player is started before a play request. */
    public final void prepare() {
        player.initialize();
    }

    /** Pauses when playing, else plays. */
    public final void togglePlayback() {
        // The local player stops a live stream rather than pausing it.
        if (player instanceof BaseJukeboxPlayer) {
            ((BaseJukeboxPlayer) player).togglePlayPause();
            return;
        }
        if (isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    /** The key (source type and id) of what plays now, null when nothing does. */
    @Nullable
    public final DisplayItem getCurrentKey() {
        final AnalyticsConstants source = player.getAnalytics();
        if (source == AnalyticsConstants.EMPTY || source.getSourceType() == null) {
            return null;
        }
        return new DisplayItem(source.getSourceType(), source.getSourceId());
    }

    /** The track playing now: the current queue entry, or null when nothing is queued. */
    @Nullable
    public final QueueItem getCurrentTrack() {
        return player.getCurrentItem();
    }

    /** The index of the playing track in the queue. */
    public final int getPlayingIndex() {
        return player.getCurrentIndex();
    }

    /** True while the queue holds tracks. */
    public final boolean isQueueActive() {
        return !player.isQueueEmpty();
    }

    public final void play(@NonNull PlayableChannel channel) {
        player.playChannel(channel);
    }

    /** Plays the channel from the page it was started on. */
    public final void play(@NonNull PlayableChannel channel, String pageId) {
        player.playChannelFrom(channel, pageId);
    }

    public final void startChannel(@NonNull PlayableChannel channel) {
        player.playChannel(channel);
    }

    public final boolean isPlaying() {
        return player.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    /** True unless playback runs on a cast device. */
    public final boolean isLocalPlayback() {
        return !(player instanceof CastMusicPlayer);
    }

    /** The position reached in the playing track, in ms. */
    public final int getCurrentPosition() {
        return (int) player.getPlaybackState().getPosition();
    }

    /** Plays the queue item the user picked, at its position. */
    public final void updateCurrentTrack(QueueItem item, int position) {
        player.playItem(item, position);
    }

    public final void moveInQueue(int from, int to) {
        player.moveTrack(from, to);
    }

    /** Removes the queue entry at the given position; positions outside the queue do nothing. */
    public final void removeFromQueueAt(int position) {
        List<? extends QueueItem> queue = player.getQueue();
        if (queue != null && position >= 0 && position < queue.size()) {
            player.removeTrackId(queue.get(position).getId());
        }
    }

    public final void removeFromQueue(@NonNull Track track, @NonNull AnalyticsEvent event) {
        player.removeTrackId(TrackUtils.createTrackFromItem(track).getId());
    }

    /** Queues the track to play after the current one. */
    public final void addToQueueNext(@NonNull Track track, @NonNull AnalyticsEvent event) {
        player.queueNext(TrackUtils.createTrackFromItem(track), event);
    }

    /** Lowers the volume to silence over durationMs, then pauses and restores the volume. */
    public final void pauseWithFade(int durationMs) {
        final MusicPlayer target = player;
        final long step = Math.max(1, durationMs / FADE_STEPS);
        for (int i = 1; i <= FADE_STEPS; i++) {
            final int volume = 100 - i * 100 / FADE_STEPS;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (volume == 0) {
                        target.pause();
                        target.setVolume(100);
                    } else {
                        target.setVolume(volume);
                    }
                }
            }, step * i);
        }
    }

    /** Resumes at silence and raises the volume to full over durationMs. */
    public final void resumeWithFade(int durationMs) {
        final MusicPlayer target = player;
        final long step = Math.max(1, durationMs / FADE_STEPS);
        handler.removeCallbacksAndMessages(null);
        target.setVolume(0);
        target.resume();
        for (int i = 1; i <= FADE_STEPS; i++) {
            final int volume = i * 100 / FADE_STEPS;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    target.setVolume(volume);
                }
            }, step * i);
        }
    }

    /** The queue of the player in use, with the index of the playing entry. */
    @NonNull
    public final PlayerQueue<QueueItem> getPlayQueue() {
        return new PlayerQueue<QueueItem>() {
            @Override
            public int getCurrentIndex() {
                return player.getCurrentIndex();
            }

            @Override
            public int getSize() {
                return getItems().size();
            }

            @Override
            public boolean isAtEnd() {
                return getCurrentIndex() == getSize() - 1;
            }

            @NonNull
            @Override
            public List<QueueItem> getItems() {
                final List<? extends QueueItem> queue = player.getQueue();
                return queue == null ? new ArrayList<QueueItem>() : new ArrayList<QueueItem>(queue);
            }
        };
    }

    /**
     * Removes the entry at the given position of the queue; when it is the one playing, playback
     * first moves on to the next entry.
     */
    public final void remove(@NonNull PlayerQueue<QueueItem> queue, int position, boolean isCurrent) {
        final List<QueueItem> items = queue.getItems();
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (isCurrent) {
            player.skipNext();
        }
        player.removeTrackId(items.get(position).getId());
    }

    /**
     * Drops the audio ads (advert entries) still waiting in the queue after the playing entry, so
     * that a cleared ad is not played later. The playing entry is left alone.
     */
    public final void clearAdState() {
        final List<? extends QueueItem> queue = player.getQueue();
        if (queue == null) {
            return;
        }
        final List<String> adIds = new ArrayList<>();
        for (int i = player.getCurrentIndex() + 1; i < queue.size(); i++) {
            if (queue.get(i).isAdvert()) {
                adIds.add(queue.get(i).getId());
            }
        }
        for (String id : adIds) {
            player.removeTrackId(id);
        }
    }

    /** Offline mode on or off; in offline mode channels play from downloaded content. */
    public final void setOfflineMode(boolean offline) {
        offlineMode = offline;
        player.refreshQueue();
    }

    /**
     * Plays the first of the channels that can be played now: in offline mode the first one made
     * of downloaded content.
     */
    public final void playChannels(@NonNull ChannelList channels) {
        for (PlayableChannel channel : channels.channels) {
            if (!offlineMode || channel.isOffline()) {
                player.playChannel(channel);
                return;
            }
        }
    }

    /** Adds the tracks of the playlist to the end of the queue. */
    public final void addPlaylistToQueue(@NonNull String playlistId) {
        enqueuePlaylist(playlistId, QueueOptions.AT_END);
    }

    /** Adds the tracks of the playlist after the playing track. */
    public final void addPlaylistToQueueNext(@NonNull String playlistId) {
        enqueuePlaylist(playlistId, QueueOptions.NEXT);
    }

    private void enqueuePlaylist(@NonNull String playlistId, int position) {
        final QueueOptions options = QueueOptions.create();
        options.position = position;
        player.enqueue(playlistId, new AnalyticsEvent.AnalyticsEventBuilder(
                AnalyticsConstants.AnalyticsCategory.playlist_page, playlistId)
                .withSource(AnalyticsConstants.AnalyticsKey.playlist, playlistId).build(), options);
    }

    /** The source type of the playing track as a number (5 = live stream), -1 when none plays. */
    public final int getPlaybackSource() {
        final QueueItem item = player.getCurrentItem();
        if (item == null) {
            return -1;
        }
        try {
            return Integer.parseInt(item.getSourceType());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The id of the playing track, null when none plays. */
    @Nullable
    public final String getCurrentStreamId() {
        final QueueItem item = player.getCurrentItem();
        return item == null ? null : item.getSourceId();
    }

    /** The name of the player in use, for the logs. */
    @NonNull
    public final String getVersion() {
        return player.getClass().getSimpleName();
    }

    public final int getAudioSessionId() {
        return audioSessionId;
    }

    /** Set by the player that owns the local audio output. */
    public final void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    public final int getSkipCount() {
        return skipCount;
    }

    /** Starts counting skips afresh, as when a reward lifts the skip limit. */
    public final void resetSkipCounter() {
        skipCount = 0;
    }

    /** Redraws the transport controls from the player's state. */
    public final void refreshControls() {
        player.refresh();
    }

    /** An activity came to the front: the controls catch up with what played meanwhile. */
    public final void onActivityResumed() {
        player.refresh();
    }

    /** An App Studio page closed: the queue it set up is reloaded from the player's own. */
    public final void releaseAppStudio() {
        player.reloadQueue();
    }

    @Override
    public final boolean isPrepared() {
        return player.isPrepared();
    }

    @Override
    public final void initialize() {
        player.initialize();
    }

    @Override
    public final void pause() {
        player.pause();
    }

    @Override
    public final void play() {
        player.play();
    }

    @Override
    public final void stop() {
        player.stop();
    }

    @Override
    public final void skipNext() {
        // A licence that limits skips stops them at its limit and shows the skip limit instead,
        // until a rewarded view resets the count (VungleAds).
        long now = System.currentTimeMillis();
        if (now - skipHourStart >= 3600000L) {
            skipHourStart = now;
            skipCount = 0;
        }
        if (new SkipPolicy().isSkipLimited() && skipCount >= SessionManager2.getNetworkStatus().getRadioSkipLimit()) {
            RadioLimitHelper.showRadioSkipLimit(DZMidlet.instance);
            return;
        }
        // Only a skip that moves to another track counts.
        List<? extends QueueItem> queue = player.getQueue();
        if (queue != null && getPlayingIndex() < queue.size() - 1) {
            skipCount++;
        }
        player.skipNext();
    }

    @Override
    public final void skipPrevious() {
        player.skipPrevious();
    }

    @Override
    public final void seekForward() {
        player.seekForward();
    }

    @Override
    public final @Nullable PlayableChannel getCurrentChannel() {
        return player.getCurrentChannel();
    }

    @Override
    public final void shuffle() {
        player.shuffle();
    }

    @Override
    public final void repeat() {
        player.repeat();
    }

    @Override
    public final void rewind() {
        player.rewind();
    }

    @Override
    public final void fastForward() {
        player.fastForward();
    }

    @Override
    public final void release() {
        player.release();
    }

    @Override
    public final void clearQueue() {
        player.clearQueue();
    }

    @Override
    public final boolean isShuffle() {
        return player.isShuffle();
    }

    @Override
    public final @NonNull DisplayTimeline getTimeline() {
        return player.getTimeline();
    }

    @Override
    public final void refresh() {
        player.refresh();
    }

    @Override
    public final void reload() {
        player.reload();
    }

    @Override
    public final boolean isRepeating() {
        return player.isRepeating();
    }

    @Override
    public final boolean hasNext() {
        return player.hasNext();
    }

    @Override
    public final void setRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
        org.greenrobot.eventbus.EventBus.getDefault().post(PlayerStateEvent.repeat(repeatMode));
    }

    @Override
    public final int getRepeatMode() {
        return player.getRepeatMode();
    }

    @Override
    public final void playAt(int index, boolean repeating, String endTimeForTimer) {
        player.playAt(index, repeating, endTimeForTimer);
    }

    @Override
    public final void restoreState(Bundle state) {
        player.restoreState(state);
    }

    @Override
    public final void setCallback(PlayerCallback callback) {
        player.setCallback(callback);
    }

    @Override
    public final void playChannel(@NonNull PlayableChannel channel) {
        player.playChannel(channel);
    }

    @Override
    public final void playChannelAt(@NonNull PlayableChannel channel, int index) {
        player.playChannelAt(channel, index);
    }

    @Override
    public final void playChannelFrom(@NonNull PlayableChannel channel, String source) {
        player.playChannelFrom(channel, source);
    }

    @Override
    public final void playChannelFrom(@NonNull PlayableChannel channel, String source, boolean repeat) {
        player.playChannelFrom(channel, source, repeat);
    }

    @Override
    public final void playChannelWith(@NonNull PlayableChannel channel, boolean repeat) {
        player.playChannelWith(channel, repeat);
    }

    @Override
    public final void playUrl(String url) {
        player.playUrl(url);
    }

    @Override
    public final void playUrlWithAction(@NonNull String url, @NonNull AnalyticsConstants.AnalyticsKey action) {
        player.playUrlWithAction(url, action);
    }

    @Override
    public final void setMuted(boolean muted) {
        player.setMuted(muted);
        org.greenrobot.eventbus.EventBus.getDefault().post(PlayerStateEvent.mute(muted));
    }

    @Override
    public final boolean canPlay(@Nullable PlayableTrack track) {
        return player.canPlay(track);
    }

    @Override
    public final boolean hasPrevious() {
        return player.hasPrevious();
    }

    @Override
    public final @Nullable QueueItem getCurrentItem() {
        return player.getCurrentItem();
    }

    @Override
    public final boolean isLoading() {
        return player.isLoading();
    }

    @Override
    public final @NonNull AnalyticsConstants getAnalytics() {
        return player.getAnalytics();
    }

    @Override
    public final @NonNull PlaybackStateCompat getPlaybackState() {
        return player.getPlaybackState();
    }

    @Override
    public final @NonNull MediaMetadataCompat getMetadata() {
        return player.getMetadata();
    }

    @Override
    public final void resume() {
        player.resume();
    }

    @Override
    public final void setRepeat(int mode, boolean save) {
        player.setRepeat(mode, save);
    }

    @Override
    public final void setShuffle(boolean enabled) {
        player.setShuffle(enabled);
    }

    @Override
    public final String getSource() {
        return player.getSource();
    }

    @Override
    public final void setSpeed(int speed) {
        player.setSpeed(speed);
    }

    @Override
    public final void setLoop(boolean shouldLoop) {
        player.setLoop(shouldLoop);
    }

    @Override
    public final long getDuration() {
        return player.getDuration();
    }

    @Override
    public final void setQuality(int quality) {
        player.setQuality(quality);
    }

    @Override
    public final void setCrossfade(boolean crossfadeEnabled) {
        player.setCrossfade(crossfadeEnabled);
    }

    @Override
    public final void seekToStart() {
        player.seekToStart();
    }

    @Override
    public final void seekTo(int position) {
        player.seekTo(position);
    }

    @Override
    public final float getPlaybackSpeed() {
        return player.getPlaybackSpeed();
    }

    @Override
    public final void setVolume(int volumePercentage) {
        player.setVolume(volumePercentage);
    }

    @Override
    public final boolean isPaused() {
        return player.isPaused();
    }

    @Override
    public final void setBufferSize(int bufferSize) {
        player.setBufferSize(bufferSize);
    }

    @Override
    public final boolean isMuted() {
        return player.isMuted();
    }

    @Override
    public final void setStartPosition(int start) {
        player.setStartPosition(start);
    }

    @Override
    public final void onPrepare() {
        player.onPrepare();
    }

    @Override
    public final void onDestroy() {
        player.onDestroy();
    }

    @Override
    public final void onSkip() {
        player.onSkip();
    }

    @Override
    public final void onFinish() {
        player.onFinish();
    }

    @Override
    public final int getState() {
        return player.getState();
    }

    @Override
    public final @Nullable QueueItem getNextItem() {
        return player.getNextItem();
    }

    @Override
    public final int getIndex() {
        return player.getIndex();
    }

    @Override
    public final @NonNull AnalyticsConstants getAnalyticsSource() {
        return player.getAnalyticsSource();
    }

    @Override
    public final int getSize() {
        return player.getSize();
    }

    @Override
    public final float getVolume() {
        return player.getVolume();
    }

    @Override
    public final boolean isReady() {
        return player.isReady();
    }

    @Override
    public final int getCount() {
        return player.getCount();
    }

    @Override
    public final int getTotal() {
        return player.getTotal();
    }

    @Override
    public final int getLimit() {
        return player.getLimit();
    }

    @Override
    public final DisplayItem getDisplayItem() {
        return player.getDisplayItem();
    }

    @Override
    public final void enqueue(@NonNull String id, @NonNull AnalyticsConstants context, @NonNull QueueOptions options) {
        player.enqueue(id, context, options);
    }

    @Override
    public final void refreshQueue() {
        player.refreshQueue();
    }

    @Override
    public final List<? extends QueueItem> getQueue() {
        return player.getQueue();
    }

    @Override
    public final void moveTrack(int current, int target) {
        player.moveTrack(current, target);
    }

    @Override
    public final void playTrack(PlayableTrack track, AnalyticsConstants analytics) {
        player.playTrack(track, analytics);
    }

    @Override
    public final void playItem(QueueItem item, int index) {
        player.playItem(item, index);
    }

    @Override
    public final void trackEvent(@NonNull String name, @NonNull AnalyticsEvent event, @NonNull DisplayOptions options) {
        player.trackEvent(name, event, options);
    }

    @Override
    public final void enqueueIds(List<String> ids) {
        player.enqueueIds(ids);
    }

    @Override
    public final void playList(List<? extends PlayableTrack> queueTracks, int index, AnalyticsConstants source) {
        player.playList(queueTracks, index, source);
    }

    @Override
    public final void playList(List<? extends PlayableTrack> queueTracks, AnalyticsConstants source) {
        player.playList(queueTracks, source);
    }

    @Override
    public final void playList(@NonNull List<? extends PlayableTrack> tracks, @NonNull AnalyticsConstants source, int startPosition) {
        player.playList(tracks, source, startPosition);
    }

    @Override
    public final void playListAt(List<? extends PlayableTrack> tracks, AnalyticsConstants source, int index, boolean shuffle) {
        player.playListAt(tracks, source, index, shuffle);
    }

    @Override
    public final void playList(List<? extends PlayableTrack> tracks, AnalyticsConstants source, DisplayOptions options) {
        player.playList(tracks, source, options);
    }

    @Override
    public final void playList(List<? extends PlayableTrack> tracks, AnalyticsConstants source, boolean shuffle) {
        player.playList(tracks, source, shuffle);
    }

    @Override
    public final void playTrackInList(List<? extends PlayableTrack> tracks, PlayableTrack track, int index, AnalyticsConstants source) {
        player.playTrackInList(tracks, track, index, source);
    }

    @Override
    public final void playTrackInList(List<? extends PlayableTrack> tracks, PlayableTrack track, AnalyticsConstants source, boolean shuffle) {
        player.playTrackInList(tracks, track, source, shuffle);
    }

    @Override
    public final void skipTo(int targetIndex) {
        player.skipTo(targetIndex);
    }

    @Override
    public final void addTrack(PlayableTrack track, AnalyticsConstants source) {
        player.addTrack(track, source);
    }

    @Override
    public final void removeTrackId(@NonNull String trackId) {
        player.removeTrackId(trackId);
    }

    @Override
    public final void addTracks(List<? extends PlayableTrack> list, AnalyticsConstants source) {
        player.addTracks(list, source);
    }

    @Override
    public final void queueTrack(PlayableTrack track, AnalyticsConstants source) {
        player.queueTrack(track, source);
    }

    @Override
    public final void removeTrackId2(@NonNull String trackId) {
        player.removeTrackId2(trackId);
    }

    @Override
    public final void queueTracks(@NonNull List<? extends PlayableTrack> list, @NonNull AnalyticsConstants source) {
        player.queueTracks(list, source);
    }

    @Override
    public final void queueNext(PlayableTrack track, AnalyticsConstants source) {
        player.queueNext(track, source);
    }

    @Override
    public final void queueNextAll(List<? extends PlayableTrack> list, AnalyticsConstants source) {
        player.queueNextAll(list, source);
    }

    @Override
    public final void setIndex(int position) {
        player.setIndex(position);
    }

    @Override
    public final @NonNull PlayHistory getHistory() {
        return player.getHistory();
    }

    @Override
    public final int getCurrentIndex() {
        return player.getCurrentIndex();
    }

    @Override
    public final void reloadQueue() {
        player.reloadQueue();
    }

    @Override
    public final boolean isQueueEmpty() {
        return player.isQueueEmpty();
    }
}
