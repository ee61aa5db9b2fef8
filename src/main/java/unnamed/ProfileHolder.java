package unnamed;

import android.support.annotation.Nullable;
import android.widget.TextView;

/**
 * The adapter of a profile page's list, with the views of the profile's header row that
 * {@link ProfileHeaderController} fills: the followers counter (with the user's picture), the
 * description and, in expanded mode, the detail counters. A view is null while the header row
 * is not bound.
 */
public abstract class ProfileHolder extends ItemListAdapter {
    /** Expanded mode shows the detail counters. */
    public boolean isExpanded;
    @Nullable
    public ProfileCounter followersCounter;
    @Nullable
    public TextView descriptionView;
    @Nullable
    public ProfileCounter favoritesCounter;
    @Nullable
    public ProfileCounter playlistsCounter;
    @Nullable
    public ProfileCounter followingCounter;
    @Nullable
    public ProfileCounter tracksCounter;
    @Nullable
    public ProfileCounter albumsCounter;
    @Nullable
    public ProfileCounter artistsCounter;
}
