package unnamed;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue rows for a list of tracks added under one item: one row per track (null entries are
 * left out), each pointing at the item. position is the requested start index counted among the
 * rows kept, so a null before it moves it down by one.
 */
public final class QueueEntries {

    @NonNull
    public final List<ContentValues> values = new ArrayList<>();
    public final int position;

    public QueueEntries(int position, @NonNull SectionedList<PlayableTrack> items, long itemId) {
        int kept = 0;
        // A position outside the list stays as given, moved down by the nulls left out.
        int start = position;
        final List<PlayableTrack> tracks = items.getItems();
        for (int i = 0; i < tracks.size(); i++) {
            if (i == position) {
                start = kept;
            }
            final PlayableTrack track = tracks.get(i);
            if (track == null) {
                continue;
            }
            final ContentValues row = new ContentValues();
            row.put(QueueItemMapper.ITEM_ID, itemId);
            row.put(QueueItemMapper.TRACK_TYPE, track.getSourceType());
            row.put(QueueItemMapper.TRACK_ID, track.getId());
            values.add(row);
            kept++;
        }
        if (position >= tracks.size()) {
            start = position - (tracks.size() - kept);
        }
        this.position = start;
    }
}
