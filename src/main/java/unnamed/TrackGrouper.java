package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups the playable items of a show page: an item whose id was already listed is dropped, so
 * each item shows once, at its first place.
 */
public final class TrackGrouper {

    private TrackGrouper() {
    }

    /**
     * @return the group, or null when there is no list to group
     */
    @Nullable
    public static TrackGroup group(@Nullable List<PlayerItem> items) {
        if (items == null) {
            return null;
        }
        final List<PlayerItem> grouped = new ArrayList<>(items.size());
        final Set<String> ids = new HashSet<>();
        for (PlayerItem item : items) {
            if (item != null && ids.add(item.getId())) {
                grouped.add(item);
            }
        }
        return new TrackGroup(grouped);
    }
}
