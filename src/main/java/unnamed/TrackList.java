package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Thin cursor over a list of tracks. The label (track id) and value (disc number) come from the
 * current track rather than from fields of its own.
 */
public final class TrackList extends ItemListBase<Track> implements IndexCursor {

    public TrackList(@NonNull List<Track> list) {
        super(list);
    }

    /**
     * Returns null for a null list, so callers can pass a missing result straight through.
     */
    @Nullable
    public static TrackList create(@Nullable List<Track> list) {
        return list == null ? null : new TrackList(list);
    }

    @Override
    public final String getLabel() {
        return getCurrent().id;
    }

    @Override
    public final int size() {
        return getCount();
    }

    @Override
    public final int currentValue() {
        return getCurrent().diskNumber;
    }
}
