package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * The history and top sections of a profile ("/profile/&lt;id&gt;/history", "/profile/&lt;id&gt;/top",
 * as the cast dialog links them): the tracks the profile manager's songs history or top tracks
 * request gives, in a {@link TrackListAdapter}, in the order of the track sort choices
 * ({@link SortOption#createDefaultOptions}, {@link SortOption#createTopOptions}); a tapped track
 * plays.
 */
public final class ProfileTracksFragment extends LibraryListFragment<OfflineTrack> implements TrackCallbacks {

    private final boolean top;

    public ProfileTracksFragment(@NonNull String userId, boolean isCurrentUser, boolean top) {
        super(userId, isCurrentUser, top ? 2 : 4, top ? "profile_top_sort" : "profile_history_sort",
                top ? SortOption.createTopOptions() : SortOption.createDefaultOptions());
        this.top = top;
    }

    @NonNull
    @Override
    protected ItemListAdapter createAdapter(@NonNull Context context) {
        return new TrackListAdapter(new TrackItemBinder(this), this, EmptyState.of("nodata.tracks", 0));
    }

    @Override
    protected void show(@NonNull List<OfflineTrack> sorted) {
        ((TrackListAdapter) adapter).setTrackSections(Collections.singletonList(new SectionedGroupAdapter.Section<OfflineTrack>(null, sorted)));
    }

    @Override
    protected String getTrackingPath() {
        return top ? "profile/top" : "profile/history";
    }

    @Override
    public void onTrackClicked(@NonNull OfflineTrack track) {
        AlbumPageFragment.play(activity, track);
    }

    @Override
    public boolean onTrackLongClicked(@NonNull View view, @NonNull OfflineTrack track) {
        return false;
    }

    @Override
    public void onTrackMenuClicked(@NonNull View view, @NonNull OfflineTrack track) {
    }

    @Override
    public void onTrackLoveClicked(@NonNull OfflineTrack track) {
    }

    @Override
    public void onDeemphasizedClicked(@NonNull View view, @NonNull OfflineTrack track) {
    }
}
