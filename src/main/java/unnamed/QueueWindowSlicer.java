package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts the window of windowSize tracks that holds the start index out of a track list (the first
 * window when there is no start index) and makes queue entries of them in the given context.
 * Example: 27 with a window of 10 gives the tracks 20 to 29.
 */
public final class QueueWindowSlicer {

    private final int windowSize;
    private final int startIndex;
    @NonNull
    private final AnalyticsConstants context;

    public QueueWindowSlicer(int windowSize, int startIndex, @NonNull AnalyticsConstants context) {
        this.windowSize = windowSize;
        this.startIndex = startIndex;
        this.context = context;
    }

    @NonNull
    public final List<QueueItem> slice(@NonNull List<? extends PlayableTrack> tracks) {
        int from = startIndex < 0 || windowSize <= 0 ? 0 : startIndex - startIndex % windowSize;
        int to = windowSize <= 0 ? tracks.size() : Math.min(tracks.size(), from + windowSize);
        List<QueueItem> items = new ArrayList<QueueItem>(Math.max(0, to - from));
        for (int i = from; i < to; i++) {
            items.add(QueueItemFactory.createPlayable(tracks.get(i), context));
        }
        return items;
    }
}
