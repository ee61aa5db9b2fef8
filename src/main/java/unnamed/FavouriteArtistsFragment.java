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

    @NonNull
    private final BaseProfileListener listener = new BaseProfileListener() {
        @Override
        public void onArtists(List<ArtistData> items) {
            onLoaded(items);
        }

        @Override
        public void onFollowingError() {
            onLoadFailed();
        }
    };

    public FavouriteArtistsFragment(@NonNull String userId, boolean isCurrentUser) {
        super(userId, isCurrentUser, "favourite_artists_sort", Arrays.asList(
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

    @NonNull
    @Override
    protected ProfileListener getListener() {
        return listener;
    }

    /**
     * The profile manager's favourite artists request, past the cache (the highest bit): a follow
     * answers no list, and its reload may be served the cached one.
     */
    @Override
    protected void load() {
        AppServices.getServiceContainer().queueManager.loadData(userId, 0x80000000 | 16);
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
