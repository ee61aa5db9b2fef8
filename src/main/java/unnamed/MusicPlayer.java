package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * This extends QueueControls, so every implementation must provide the queue operations as well as
 * the transport controls declared here.
 */
public interface MusicPlayer extends QueueControls {

    boolean isPrepared();

    /** Starts the player (a local player binds its service); a second call does nothing. */
    void initialize();

    void pause();

    void play();

    void stop();

    void skipNext();

    void skipPrevious();

    void seekForward();

    /**
     * This returns null when no channel applies.
     */
    @Nullable
    PlayableChannel getCurrentChannel();

    void shuffle();

    void repeat();

    void rewind();

    void fastForward();

    void release();

    void clearQueue();

    boolean isShuffle();

    /**
     * These getters are annotated non-null, so callers may use the result without a null check.
     */
    @NonNull
    DisplayTimeline getTimeline();

    void refresh();

    void reload();

    boolean isRepeating();

    /** The repeat mode set with setRepeatMode. */
    int getRepeatMode();

    boolean hasNext();

    void setRepeatMode(int repeatMode);

    /**
     * endTimeForTimer is passed as a String, not a numeric time.
     */
    void playAt(int index, boolean repeating, String endTimeForTimer);

    void restoreState(Bundle state);

    void setCallback(PlayerCallback callback);

    void playChannel(@NonNull PlayableChannel channel);

    void playChannelAt(@NonNull PlayableChannel channel, int index);

    /**
     * The three-argument overload adds a repeat flag. Keep both variants in step when changing
     * one.
     */
    void playChannelFrom(@NonNull PlayableChannel channel, String source);

    void playChannelFrom(@NonNull PlayableChannel channel, String source, boolean repeat);

    void playChannelWith(@NonNull PlayableChannel channel, boolean repeat);

    void playUrl(String url);

    void playUrlWithAction(@NonNull String url, @NonNull AnalyticsConstants.AnalyticsKey action);

    void setMuted(boolean muted);

    boolean canPlay(@Nullable PlayableTrack track);

    boolean hasPrevious();

    /**
     * The current and next items are nullable, for example when the queue has nothing at that
     * position.
     */
    @Nullable
    QueueItem getCurrentItem();

    boolean isLoading();

    @NonNull
    AnalyticsConstants getAnalytics();

    @NonNull
    PlaybackStateCompat getPlaybackState();

    @NonNull
    MediaMetadataCompat getMetadata();

    void resume();

    void setRepeat(int mode, boolean save);

    void setShuffle(boolean enabled);

    String getSource();

    void setSpeed(int speed);

    void setLoop(boolean shouldLoop);

    long getDuration();

    void setQuality(int quality);

    void setCrossfade(boolean crossfadeEnabled);

    void seekToStart();

    /** Moves playback to the given position in ms. */
    void seekTo(int position);

    /** The playback speed factor (1.0 is normal speed). */
    float getPlaybackSpeed();

    void setVolume(int volumePercentage);

    boolean isPaused();

    void setBufferSize(int bufferSize);

    boolean isMuted();

    void setStartPosition(int start);

    void onPrepare();

    void onDestroy();

    void onSkip();

    void onFinish();

    int getState();

    @Nullable
    QueueItem getNextItem();

    int getIndex();

    @NonNull
    AnalyticsConstants getAnalyticsSource();

    int getSize();

    /**
     * This is deprecated and returns a float, while setVolume takes an int percentage. Do not
     * treat the two as symmetric.
     */
    @Deprecated
    float getVolume();

    boolean isReady();

    int getCount();

    int getTotal();

    int getLimit();

    DisplayItem getDisplayItem();

    /**
     * Loads the tracks of the album or playlist of the given id (the context's source type tells
     * which) and puts them in the queue where the options say.
     */
    void enqueue(@NonNull String id, @NonNull AnalyticsConstants context, @NonNull QueueOptions options);
}
