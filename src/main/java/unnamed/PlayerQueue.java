package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * A play queue as a player holds it: its entries in play order and the index of the playing one
 * (PlaybackQueue mirrors the cast receiver's).
 */
public interface PlayerQueue<T> {

    /** The index of the playing entry, -1 when none plays. */
    int getCurrentIndex();

    int getSize();

    /** True when the playing entry is the last one. */
    boolean isAtEnd();

    @NonNull
    List<T> getItems();
}
