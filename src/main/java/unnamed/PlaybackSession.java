package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The playback session the full player shows: the player it controls and the item the last
 * player event announced. State, buffer and allowed actions are read from the player's
 * PlaybackStateCompat.
 */
public final class PlaybackSession {

    /** The player this session controls. */
    @NonNull
    public final MusicPlayer controller;

    /** The item announced by the last track change; null until one arrives. */
    @Nullable
    public QueueItem currentItem;

    public PlaybackSession(@NonNull MusicPlayer controller) {
        this.controller = controller;
    }

    /** The announced item, or the player's current item when none was announced yet. */
    @Nullable
    public final QueueItem getTrack() {
        return currentItem != null ? currentItem : controller.getCurrentItem();
    }

    /** The PlaybackStateCompat state (3 playing, 6 buffering, 7 error...). */
    public final int getState() {
        return controller.getPlaybackState().getState();
    }

    /** The buffered position in ms. */
    public final long getBuffer() {
        return controller.getPlaybackState().getBufferedPosition();
    }

    /** Whether the player allows the given PlaybackStateCompat action (e.g. 32 skip to next). */
    public final boolean hasAction(long action) {
        return (controller.getPlaybackState().getActions() & action) != 0L;
    }

    public final boolean isPlaying() {
        return getState() == 3;
    }
}
