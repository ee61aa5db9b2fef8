package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * The artists section of a profile ("/profile/&lt;id&gt;/artists"): the user's favourite artists in a
 * {@link FavoriteArtistsAdapter}, most recently added first or by name; a tapped artist opens its
 * page. The first commit names no opener for it but the profile's artists counter.
 */
public final class FavouriteArtistsFragment extends LibraryListFragment<ArtistData> implements ArtistClickListener {

    public FavouriteArtistsFragment(@NonNull String userId, boolean isCurrentUser) {
        // The favourite artists request past the cache (the highest bit): a follow answers no list, and
        // its reload may be served the cached one.
        super(userId, isCurrentUser, 0x80000000 | 16, "favourite_artists_sort", Arrays.asList(
                new SortOption<ArtistData>(FormattedText.of("filter.tracks.byRecentlyAdded"),
                        FormattedText.of("filter.tracks.byRecentlyAdded.uppercase"), "recently_added", new FlatSectionSorter<ArtistData>()),
                new SortOption<ArtistData>(FormattedText.of("filter.common.byAZOnArtist"),
                        FormattedText.of("filter.common.byAZOnArtist.uppercase"), "AZ", new ArtistSectionSorter())));
    }

    @NonNull
    @Override
    protected ItemListAdapter createAdapter(@NonNull Context context) {
        return new FavoriteArtistsAdapter(this, this, this, this, false, isCurrentUser);
    }

    @Override
    protected void show(@NonNull List<ArtistData> sorted) {
        ((FavoriteArtistsAdapter) adapter).artists.setItems(sorted);
    }

    @Override
    protected String getTrackingPath() {
        return "profile/artists";
    }

    @Override
    public void onArtistClicked(@NonNull ArtistData artist) {
        DeepLinkNavigator.Builder.from(activity).withDeepLink(new ArtistDeepLink.Builder(artist.getArtistId()).build()).navigate();
    }

    @Override
    public void onArtistMenuClicked(@NonNull View view, @NonNull ArtistData artist) {
    }

    @Override
    public void onArtistLoveClicked(@NonNull ArtistData artist) {
    }

    @Override
    public boolean onArtistLongClicked(@NonNull View view, @NonNull ArtistData artist) {
        return false;
    }
}
