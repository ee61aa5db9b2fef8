package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The albums section of a profile ("/profile/&lt;id&gt;/albums"): the user's favourite albums in a
 * {@link FavouriteAlbumsAdapter}, under the "recently added" row ({@link RecentlyAddedMapper}), most
 * recently added first or by title; a tapped album opens its page.
 */
public final class FavouriteAlbumsFragment extends LibraryListFragment<OfflineAlbum> implements AlbumListener, ItemActions, ItemsProvider {

    public FavouriteAlbumsFragment(@NonNull String userId, boolean isCurrentUser) {
        super(userId, isCurrentUser, 8, "favourite_albums_sort", Arrays.asList(
                new SortOption<OfflineAlbum>(FormattedText.of("filter.tracks.byRecentlyAdded"),
                        FormattedText.of("filter.tracks.byRecentlyAdded.uppercase"), "recently_added", new FlatSectionSorter<OfflineAlbum>()),
                new SortOption<OfflineAlbum>(FormattedText.of("filter.common.byAZOnAlbum"),
                        FormattedText.of("filter.common.byAZOnAlbum.uppercase"), "AZ", new TitleAlphabetIndexer())));
    }

    @NonNull
    @Override
    protected ItemListAdapter createAdapter(@NonNull Context context) {
        return new FavouriteAlbumsAdapter(context, this, this, this, this, this, this, this, false, isCurrentUser);
    }

    @Override
    protected void show(@NonNull List<OfflineAlbum> sorted) {
        final FavouriteAlbumsAdapter albums = (FavouriteAlbumsAdapter) adapter;
        albums.albumList.setItems(sorted);
        albums.recentlyAddedItem.setItem(new RecentlyAddedMapper(getTrackingPath()).convert(loaded));
    }

    @Override
    protected String getTrackingPath() {
        return "profile/albums";
    }

    @Override
    public void onAlbumClicked(@NonNull OfflineAlbum album) {
        DeepLinkNavigator.Builder.from(activity).withDeepLink(new AlbumDeepLink.Builder(album.getId()).build()).navigate();
    }

    /** A card of the recently added row opens its album (the mapper keeps the album id as the uri). */
    @Override
    public void handle(ContentItem item, @NonNull Action action) {
        if (!TextUtils.isEmpty(item.getUri())) {
            DeepLinkNavigator.Builder.from(activity).withDeepLink(new AlbumDeepLink.Builder(item.getUri()).build()).navigate();
        }
    }

    @Override
    public DisplayItem getSource() {
        return null;
    }

    /** The rows before the first album: the recently added row and the header. */
    @Override
    public int getOffset() {
        return adapter == null ? 0 : ((FavouriteAlbumsAdapter) adapter).recentlyAddedItem.getItemCount() + 1;
    }
}
