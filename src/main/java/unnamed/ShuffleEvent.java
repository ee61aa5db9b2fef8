package unnamed;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * Queue change posted (sticky) on the event bus: 2 the queue was rebuilt, 3 the play context
 * changed, 4 a new list is loaded with index to highlight, 5 shuffle was switched (shuffled).
 */
public final class ShuffleEvent {
    public final int type;
    public final boolean shuffled;
    public final int index;
    @Nullable
    public final List<PlayableTrack> list;

    public ShuffleEvent(int type, boolean shuffled, int index, @Nullable List<PlayableTrack> list) {
        this.type = type;
        this.shuffled = shuffled;
        this.index = index;
        this.list = list;
    }
}
