package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * The playable items of a show page once grouped by {@link TrackGrouper}: each item once, in the
 * order it was first listed.
 */
public final class TrackGroup {
    @NonNull
    private final List<PlayerItem> items;

    TrackGroup(@NonNull List<PlayerItem> items) {
        this.items = items;
    }

    @NonNull
    public final List<PlayerItem> getItems() {
        return this.items;
    }

    public final int getCount() {
        return this.items.size();
    }
}
