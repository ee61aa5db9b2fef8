package unnamed;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * What the local player (BaseJukeboxPlayer) and the remote one (AbstractPlayer) answer alike: the
 * MusicPlayer and QueueControls forms that come down to the few calls each player makes its own.
 */
public abstract class PlayerBase implements MusicPlayer {

    /** The entries a queue may hold. */
    private static final int MAX_QUEUE_SIZE = 2000;

    private static final DisplayTimeline TIMELINE = new DisplayTimeline() {
    };

    private PlayerCallback callback;

    /** Replaces the queue with tracks and plays startTrack from position (ms). */
    public abstract void replaceTracksAndPlay(List<? extends PlayableTrack> tracks, PlayableTrack startTrack, int position, AnalyticsConstants analyticsConstants);

    /** Replaces the queue with the tracks in a random order and plays it. */
    public abstract void replaceTracksShuffled(List<? extends PlayableTrack> tracks, AnalyticsConstants analyticsConstants);

    /** Plays the queue entry at position. */
    public abstract void playQueueItemAt(int position);

    public abstract String getPlayerName();

    /** Stops the player thread. */
    public abstract void destroy();

    // MusicPlayer

    @Override
    public void release() {
        destroy();
    }

    @Override
    @NonNull
    public final DisplayTimeline getTimeline() {
        return TIMELINE;
    }

    @Override
    public final boolean hasPrevious() {
        return getCurrentIndex() > 0;
    }

    @Override
    public final void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void playUrl(String url) {
        playUrlWithAction(url, AnalyticsConstants.AnalyticsKey.content);
    }

    @Override
    @NonNull
    public final AnalyticsConstants getAnalyticsSource() {
        return getAnalytics();
    }

    @Override
    public final String getSource() {
        return getPlayerName();
    }

    @Override
    public final void seekToStart() {
        seekTo(0);
    }

    @Override
    public final void onPrepare() {
        initialize();
    }

    @Override
    public final void onDestroy() {
        destroy();
    }

    @Override
    public final void onSkip() {
        skipNext();
    }

    @Override
    public final void onFinish() {
        stop();
    }

    @Override
    public final int getIndex() {
        return getCurrentIndex();
    }

    @Override
    public final int getCount() {
        return getSize();
    }

    /** The number of entries left to play, the playing one included. */
    @Override
    public final int getTotal() {
        return Math.max(0, getSize() - Math.max(0, getCurrentIndex()));
    }

    @Override
    public final int getLimit() {
        return MAX_QUEUE_SIZE;
    }

    // QueueControls

    @Override
    public final void playTrack(PlayableTrack track, AnalyticsConstants analytics) {
        replaceTracksAndPlay(Collections.singletonList(track), track, 0, analytics);
    }

    /** Plays the entry at index (the item is that entry). */
    @Override
    public final void playItem(QueueItem item, int index) {
        playQueueItemAt(index);
    }

    @Override
    public final void playList(List<? extends PlayableTrack> queueTracks, AnalyticsConstants source) {
        playList(queueTracks, source, 0);
    }

    @Override
    public final void playList(@NonNull List<? extends PlayableTrack> tracks, @NonNull AnalyticsConstants source, int startPosition) {
        if (tracks.isEmpty()) {
            return;
        }
        int index = Math.max(0, Math.min(startPosition, tracks.size() - 1));
        replaceTracksAndPlay(tracks, tracks.get(index), 0, source);
    }

    @Override
    public final void playListAt(List<? extends PlayableTrack> tracks, AnalyticsConstants source, int index, boolean shuffle) {
        if (shuffle) {
            replaceTracksShuffled(tracks, source);
        } else {
            playList(tracks, source, index);
        }
    }

    @Override
    public final void playList(List<? extends PlayableTrack> tracks, AnalyticsConstants source, DisplayOptions options) {
        playList(tracks, source, 0);
    }

    @Override
    public final void playList(List<? extends PlayableTrack> tracks, AnalyticsConstants source, boolean shuffle) {
        playListAt(tracks, source, 0, shuffle);
    }

    @Override
    public final void playTrackInList(List<? extends PlayableTrack> tracks, PlayableTrack track, int index, AnalyticsConstants source) {
        replaceTracksAndPlay(tracks, track, 0, source);
    }

    @Override
    public final void skipTo(int targetIndex) {
        playQueueItemAt(targetIndex);
    }

    @Override
    public final void removeTrackId2(@NonNull String trackId) {
        removeTrackId(trackId);
    }

    @Override
    public final void setIndex(int position) {
        playQueueItemAt(position);
    }

    @Override
    public final boolean isQueueEmpty() {
        return getSize() == 0;
    }
}
