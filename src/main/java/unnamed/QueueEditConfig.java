package unnamed;

import android.support.annotation.NonNull;

/**
 * One edit of the local player's queue, as QueueEditor applies it.
 * position: where the edit acts (-1 the end of the queue, -2 after the playing entry, else an
 * index); targetPosition: where a moved entry goes; playPosition: the index to play once the edit
 * is made (-1 and -2 keep what plays, -4 plays the first entry the edit inserted);
 * startPosition: the time in the track to start at, in ms.
 */
public final class QueueEditConfig {

    /** Replaces the whole queue with the given tracks. */
    public static final int REPLACE = 1;
    /** Inserts the given tracks at position. */
    public static final int INSERT = 2;
    /** Plays the entry at position. */
    public static final int PLAY_AT = 3;
    /** Moves the entry at position to targetPosition. */
    public static final int MOVE = 4;
    /** Appends those of the given tracks that are not queued yet. */
    public static final int ADD_UNIQUE = 5;

    public final int type;
    public int position = -1;
    public int targetPosition = -1;
    public int playPosition = -1;
    public int startPosition = 0;
    /** Shuffles the given tracks (REPLACE), keeping the one to play first. */
    public boolean shuffle;
    /** Whether playback starts once the edit is made. */
    public boolean startPlaying = true;

    public QueueEditConfig(int type) {
        this.type = type;
    }

    @NonNull
    public static QueueEditConfig replace() {
        return new QueueEditConfig(REPLACE);
    }

    @NonNull
    public static QueueEditConfig insert() {
        return new QueueEditConfig(INSERT);
    }

    @Override
    public final String toString() {
        return "QueueEditConfig{type=" + type + ", position=" + position + ", targetPosition=" + targetPosition
                + ", playPosition=" + playPosition + ", startPosition=" + startPosition + ", shuffle=" + shuffle
                + ", startPlaying=" + startPlaying + "}";
    }
}
