package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Thin list wrapper over offline tracks. Title, subtitle and number come from the wrapped items
 * rather than from fields of its own.
 */
public final class TrackList extends ItemListBase<OfflineTrack> implements IndexCursor {

    public TrackList(@NonNull List<OfflineTrack> list) {
        super(list);
    }

    /**
     * Returns null for a null list, so callers can pass a missing result straight through.
     */
    @Nullable
    public static TrackList create(@Nullable List<OfflineTrack> list) {
        return list == null ? null : new TrackList(list);
    }

    @Override
    public final String getTitle() {
        return super.mItems.getTitle();
    }

    @Override
    public final String getSubtitle() {
        return super.mItems.getSubtitle();
    }

    @Override
    public final int getNumber() {
        return super.mItems.getNumber();
    }
}
