package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ProfileHeaderController extends BaseHeroController<ProfileHolder, ProfileHeader> {
    public ProfileHeaderController(@NonNull ProfileHolder adapter, @NonNull ProfileHeader header) {
        super(adapter, header);
    }

    /**
     * Forces adapter state 16, then refreshes the header's scroll and buttons before applying that
     * state.
     */
    public final void reset() {
        final ProfileHolder adapter = this.adapter;
        adapter.updateState(16);
        this.header.scheduleScrollUpdate();
        this.header.updateButtons();
        this.applyState(adapter.state.value);
    }

    /**
     * A null favorites value becomes an empty description. The followers counter is rebound only
     * for a new profile, using fans plus likes, e.g. 120 + 30 = 150.
     */
    public final void setProfile(@NonNull UserProfile profile, boolean isNewProfile, @Nullable CharSequence favorites) {
        final ProfileHolder adapter = this.adapter;
        final String description = StringUtils.toStringOrEmpty(favorites);
        if (isNewProfile && adapter.followersCounter != null) {
            adapter.followersCounter.bind(profile.pictureUrl,
                    profile.details.getFansCount() + profile.details.getLikesCount(),
                    adapter.isExpanded, isNewProfile);
        }
        if (adapter.descriptionView != null) {
            adapter.descriptionView.setText(description);
        }
        if (!adapter.updateState(1)) {
            adapter.notifyDataSetChanged();
        }
        // Detail counters update only for a new profile in expanded mode. Each counter is optional
        // and is skipped when null.
        if (adapter.isExpanded && isNewProfile) {
            if (adapter.favoritesCounter != null) {
                adapter.favoritesCounter.setValue(profile.details.getFavoriteCount(), adapter.isExpanded);
            }
            if (adapter.playlistsCounter != null) {
                adapter.playlistsCounter.setValue(profile.details.getPlaylistCount(), adapter.isExpanded);
            }
            if (adapter.followingCounter != null) {
                adapter.followingCounter.setValue(profile.details.getFollowingCount(), adapter.isExpanded);
            }
            if (adapter.tracksCounter != null) {
                adapter.tracksCounter.setValue(profile.details.getTrackCount(), adapter.isExpanded);
            }
            if (adapter.albumsCounter != null) {
                adapter.albumsCounter.setValue(profile.details.getAlbumCount(), adapter.isExpanded);
            }
            if (adapter.artistsCounter != null) {
                adapter.artistsCounter.setValue(profile.details.getArtistCount(), adapter.isExpanded);
            }
        }
        // These only store the counts for ProfileHeader.initViews; assigning them does not redraw
        // the header.
        this.header.followersCount = profile.details.getFollowers();
        this.header.followingCount = profile.details.getFollowing();
        this.header.scheduleScrollUpdate();
        this.applyState(adapter.state.value);
    }
}
