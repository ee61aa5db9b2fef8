/*
 * Pushes profile data into a ProfileHolder and the header it controls. reset puts the holder in
 * mode 16, and setProfile binds counters and the description and then requests mode 1. Each method
 * ends by rescheduling the scroll update and applying the holder's current mode. A counter is
 * bound only when its view exists, and the six secondary counters only when the holder is expanded
 * and the profile is new.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ProfileHeaderController extends BaseHeroController<ProfileHolder, ProfileHeader> {
    public ProfileHeaderController(@NonNull ProfileHolder adapter, @NonNull ProfileHeader header) {
        super(adapter, header);
    }

    public final void reset() {
        final ProfileHolder adapter = this.adapter;
        // The mode is set before the header updates, so applyState reads the new mode.
        adapter.setMode(16);
        this.imageAdapter.scheduleScrollUpdate();
        this.imageAdapter.updateButtons();
        this.applyState(adapter.getMode());
    }

    /**
     * A null favorites value becomes an empty description. The followers counter is rebound only
     * for a new profile, using fans plus likes, e.g. 120 + 30 = 150.
     */
    // UserProfile gives its counts through the UserProfileModel accessors: followings getFans, followers
    // getNbTracks, favorites getCount, playlists getPosition, following getRank, tracks
    // getVersion, albums getYear, artists getDiscNumber.
    public final void setProfile(@NonNull UserProfile profile, boolean isNewProfile, @Nullable CharSequence favorites) {
        final ProfileHolder adapter = this.adapter;
        final String description = StringUtils.toStringOrEmpty(favorites);
        if (isNewProfile && adapter.followersCounter != null) {
            adapter.followersCounter.bind(profile.photoUrl,
                    profile.getFans() + profile.getNbTracks(),
                    adapter.isExpanded, isNewProfile);
        }
        if (adapter.descriptionView != null) {
            adapter.descriptionView.setText(description);
        }
        // Only a false result from setMode(1) leads to a full notifyDataSetChanged.
        if (!adapter.setMode(1)) {
            adapter.notifyDataSetChanged();
        }
        // On repeat calls for the same profile, or on a collapsed holder, the six secondary
        // counters keep their earlier values.
        if (adapter.isExpanded && isNewProfile) {
            if (adapter.favoritesCounter != null) {
                adapter.favoritesCounter.setValue(profile.getCount(), adapter.isExpanded);
            }
            if (adapter.playlistsCounter != null) {
                adapter.playlistsCounter.setValue(profile.getPosition(), adapter.isExpanded);
            }
            if (adapter.followingCounter != null) {
                adapter.followingCounter.setValue(profile.getRank(), adapter.isExpanded);
            }
            if (adapter.tracksCounter != null) {
                adapter.tracksCounter.setValue(profile.getVersion(), adapter.isExpanded);
            }
            if (adapter.albumsCounter != null) {
                adapter.albumsCounter.setValue(profile.getYear(), adapter.isExpanded);
            }
            if (adapter.artistsCounter != null) {
                adapter.artistsCounter.setValue(profile.getDiscNumber(), adapter.isExpanded);
            }
        }
        // Followers come from getNbTracks and following from getFans, as in the mapping above.
        // Both are set before scheduleScrollUpdate and applyState so those calls see them.
        this.imageAdapter.followersCount = profile.getNbTracks();
        this.imageAdapter.followingCount = profile.getFans();
        this.imageAdapter.scheduleScrollUpdate();
        this.applyState(adapter.getMode());
    }
}
