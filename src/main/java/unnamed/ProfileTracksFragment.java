package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The history and top sections of a profile ("/profile/&lt;id&gt;/history", "/profile/&lt;id&gt;/top",
 * as the cast dialog links them): the tracks the profile manager's songs history or top tracks
 * request gives; and its latest episodes ("/profile/&lt;id&gt;/episodes", opened by the podcasts list's
 * latest episodes entry): the episodes of the talk library's latest episodes playlist. They show in a
 * {@link TrackListAdapter}, in the order of the track sort choices ({@link SortOption#createDefaultOptions},
 * {@link SortOption#createTopOptions}); a tapped track plays.
 */
public final class ProfileTracksFragment extends LibraryListFragment<OfflineTrack> implements TrackCallbacks {

    /** "history", "top" or "episodes". */
    @NonNull
    private final String section;

    /** Takes the latest episodes playlist the talk library hands its listeners, or its failure. */
    private final FavoriteListener episodes = new FavoriteListener() {
        @Override
        public void onPlaylist(PlaylistViewModel playlist) {
            onLoaded(new ArrayList<>(playlist.getTracks()));
        }

        @Override
        public void onError(ApiError error) {
            onLoadFailed();
        }
    };

    public ProfileTracksFragment(@NonNull String userId, boolean isCurrentUser, @NonNull String section) {
        super(userId, isCurrentUser, "top".equals(section) ? 2 : "history".equals(section) ? 4 : 0, "profile_" + section + "_sort",
                "top".equals(section) ? SortOption.createTopOptions() : SortOption.createDefaultOptions());
        this.section = section;
    }

    /** The latest episodes come from the talk library when its latest episodes playlist is picked. */
    @Override
    protected void load() {
        if (!"episodes".equals(section)) {
            super.load();
            return;
        }
        final TalkLibraryController library = AppServices.getServiceContainer().talkLibraryController;
        library.setListener(episodes);
        library.onPlaylistSelected(userId, "talk_playlist_latest_episodes");
    }

    @Override
    protected void unregisterBus() {
        super.unregisterBus();
        AppServices.getServiceContainer().talkLibraryController.removeListener(episodes);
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
        return "profile/" + section;
    }

    @Override
    public void onTrackClicked(@NonNull OfflineTrack track) {
        AlbumPageFragment.play(activity, track);
    }
}
