/*
 * Groups a track list, fills the holder's inner adapter with the grouped items and sets the
 * holder's state, then updates the header. A null list counts as empty for the content and state,
 * but returns before the header's scroll update and applyState.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class TrackHeroController extends BaseHeroController<TrackHolder, PlaylistHeader> {
    public TrackHeroController(@NonNull TrackHolder adapter, @NonNull PlaylistHeader header) {
        super(adapter, header);
    }

    public final void setTracks(@Nullable List<PlayerItem> tracks) {
        final TrackHolder adapter = this.adapter;
        final List<PlayerItem> items = tracks == null ? new ArrayList<PlayerItem>(0) : tracks;
        final TrackGroup group = TrackGrouper.group(items);

        // Update the content
        adapter.adapter.setItems(group == null ? new ArrayList<>() : group.getItems());

        // Update the state based on the grouped items
        if (group == null) {
            // A null group gives state 4, a non-empty group 1 and an empty group 16.
            adapter.updateState(4);
        } else if (group.getCount() != 0) {
            adapter.updateState(1);
        } else {
            adapter.updateState(16);
        }

        // Update the state based on the input list
        if (!adapter.updateState(items.isEmpty() ? 16 : 1)) {
            adapter.notifyDataSetChanged();
        }

        if (tracks == null) {
            return;
        }
        this.imageAdapter.scheduleScrollUpdate();
        this.applyState(adapter.state.value);
    }
}
