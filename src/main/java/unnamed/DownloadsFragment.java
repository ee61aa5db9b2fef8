package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The downloads of the signed-in user ("/profile/&lt;id&gt;/downloads"): the albums the download
 * repository keeps offline ({@link PagedContentRepository#fetchPlaylistsByUser}), in a
 * {@link FavouriteAlbumsAdapter} by title, or the offline banner when there is none; a tapped album
 * opens its page. The first commit names no opener for it; it opens from the profile's section of
 * that name.
 */
public final class DownloadsFragment extends LibraryListFragment<OfflineAlbum> implements AlbumListener, ItemActions, ItemsProvider {

    public DownloadsFragment(@NonNull String userId, boolean isCurrentUser) {
        super(userId, isCurrentUser, 0, "downloads_sort", Collections.singletonList(
                new SortOption<OfflineAlbum>(FormattedText.of("filter.common.byAZOnAlbum"),
                        FormattedText.of("filter.common.byAZOnAlbum.uppercase"), "AZ", new TitleAlphabetIndexer())));
    }

    @NonNull
    @Override
    protected ItemListAdapter createAdapter(@NonNull Context context) {
        final FavouriteAlbumsAdapter albums = new FavouriteAlbumsAdapter(context, this, this, this, this, this, this, this, false, isCurrentUser);
        // With no download the list shows the offline banner: no downloaded music, or the offer to subscribe.
        albums.registerBinder(2131755164, new OfflineBannerBinder(false));
        return albums;
    }

    /** The albums among the lists kept offline: they come from the download repository, not the profile manager. */
    @Override
    protected void load() {
        ViewRxUtils.dispose(loading);
        loading = BaseApplication.getCacheComponent(activity).getPagedContentRepository().fetchPlaylistsByUser(null)
                .map(lists -> {
                    final List<OfflineAlbum> albums = new ArrayList<>();
                    for (CountPair list : lists) {
                        if ("album".equals(list.getCategory())) {
                            albums.add(SharedInstanceCache.getOrCreate(list.getId()));
                        }
                    }
                    return albums;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, error -> onLoadFailed());
    }

    @Override
    protected void show(@NonNull List<OfflineAlbum> sorted) {
        ((FavouriteAlbumsAdapter) adapter).albumList.setItems(sorted);
    }

    @Override
    protected String getTrackingPath() {
        return "profile/downloads";
    }

    @Override
    public void onAlbumClicked(@NonNull OfflineAlbum album) {
        DeepLinkNavigator.Builder.from(activity).withDeepLink(new AlbumDeepLink.Builder(album.getId()).build()).navigate();
    }

    /** The page has no cards (no recently added row). */
    @Override
    public void handle(ContentItem item, @NonNull Action action) {
    }

    @Override
    public DisplayItem getSource() {
        return null;
    }

    /** The header row before the first album. */
    @Override
    public int getOffset() {
        return 1;
    }
}
