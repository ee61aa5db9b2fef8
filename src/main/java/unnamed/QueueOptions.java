package unnamed;

import android.support.annotation.NonNull;

/**
 * Where and how many tracks of an album or playlist MusicPlayer.enqueue puts in the queue.
 * position: -1 at the end of the queue, -2 after the playing track, otherwise that index.
 * limit: how many tracks at most; a negative value takes them all.
 */
public final class QueueOptions {

    /** Put the tracks at the end of the queue. */
    public static final int AT_END = -1;
    /** Put the tracks after the playing track. */
    public static final int NEXT = -2;

    public int position = AT_END;
    public int limit = -1;

    private QueueOptions() {
    }

    @NonNull
    public static QueueOptions create() {
        return new QueueOptions();
    }
}
