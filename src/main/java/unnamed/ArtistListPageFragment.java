/*
 * Picks one of two lists once, in the constructor, from the section name, and every later step
 * branches on that flag. onCreateView builds the list and, for the discography only, its adapter.
 * setupContent then starts one ArtistManager load whose result, observed on the main thread, fills
 * that adapter or installs a new artists adapter. Both result paths drop their data when the view
 * parts are still null, so the view must exist before the load completes for anything to show. The
 * subscription is kept in loading and disposed when the fragment is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * An artist's "see all" list, opened by the link its page's section gives (ArtistGridConverter,
 * AlbumMapper): its discography (".../artist/<id>/discography", {@link ArtistTabAdapter}, the albums
 * in the groups {@link AlbumSectionSorter} puts them in: albums, singles, featured in, EPs) or its
 * related artists (".../artist/<id>/related_artist", {@link ArtistsAdapter}). A tapped album or
 * artist opens its page.
 */
public final class ArtistListPageFragment extends ContentFragment implements AlbumListener, ArtistActions, ArtistClickListener {
    @NonNull
    private final String artistId;
    private final boolean discography;
    @Nullable
    private ArtistTabAdapter albums;
    @Nullable
    private RecyclerView list;
    @Nullable
    private Disposable loading;

    public ArtistListPageFragment(@NonNull ContentArgs args, @NonNull String artistId, @NonNull String section) {
        super(args, new DisplayItem(AnalyticsConstants.AnalyticsKey.artist, artistId));
        this.artistId = artistId;
        // Any section other than "discography", null included, selects the related artists;
        // calling equals on the literal never throws on null.
        this.discography = "discography".equals(section);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_hero_page, container, false);
        view.findViewById(R.id.hero_page_header).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.details_headers_title))
                .setText(FormattedText.of(discography ? "title.artist.discography" : "title.relatedartists"));
        list = (RecyclerView) view.findViewById(R.id.hero_page_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Only the discography gets its adapter here; the related list has none until showArtists
        // installs one.
        if (discography) {
            albums = new ArtistTabAdapter(this, this, this);
            albums.setMode(4);
            list.setAdapter(albums);
        }
        return view;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        final ArtistManager artists = AppServices.getServiceContainer().artistManager;
        if (discography) {
            // Results are observed on the main thread because both handlers write to the adapter
            // or the list.
            loading = artists.fetchAlbumRow(artistId, 200, false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rows -> {
                        // The cache's album rows become the shared albums of their ids, as on the artist page.
                        final List<OfflineAlbum> loaded = new ArrayList<>();
                        final AlbumForUserMapper mapper = new AlbumForUserMapper();
                        for (Album album : rows.getAll()) {
                            loaded.add(mapper.convert(album));
                        }
                        showAlbums(loaded);
                    }, error -> {
                        // albums is null when no view was created, so a failure then changes
                        // nothing.
                        if (albums != null) {
                            albums.setMode(8);
                        }
                    });
        } else {
            // A failed load shows an empty related list rather than an error state.
            loading = artists.fetchAlbums(artistId, false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(related -> showArtists(related.artist.getRelatedArtists()), error -> showArtists(new ArrayList<>()));
        }
    }

    /** The albums, group after group in the sorter's order. */
    private void showAlbums(@NonNull List<OfflineAlbum> loaded) {
        // Without a discography adapter (no view yet) the loaded albums are dropped.
        if (albums == null) {
            return;
        }
        final ArrayList<SectionedGroupAdapter.Section<? extends OfflineAlbum>> groups = new ArrayList<>();
        new AlbumSectionSorter().fillSections(groups, loaded);
        final List<OfflineAlbum> sorted = new ArrayList<>();
        // Flattens the groups in the sorter's order; for example, albums [A, B] and singles [C]
        // give [A, B, C], and the group headers are not kept.
        for (SectionedGroupAdapter.Section<? extends OfflineAlbum> group : groups) {
            sorted.addAll(group.items);
        }
        albums.albumList.setItems(sorted);
        // 16 marks an empty list, as on the artist page; one album or more gives 1.
        albums.setMode(sorted.isEmpty() ? 16 : 1);
    }

    private void showArtists(@Nullable List<ArtistData> related) {
        // Each call replaces the list's adapter; without a list or an activity the result is
        // dropped.
        if (list != null && activity != null) {
            list.setAdapter(new ArtistsAdapter(this, related != null ? related : new ArrayList<>(), activity.getApplicationContext(), this));
        }
    }

    @Override
    public void onAlbumClicked(@NonNull OfflineAlbum album) {
        DeepLinkNavigator.Builder.from(activity).withDeepLink(new AlbumDeepLink.Builder(album.getId()).build()).navigate();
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
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /** The discography is not searched: its header's search opens nothing. */
    @Override
    public void openSearch() {
    }

    @Override
    public SpinnerAdapter getAdapter() {
        // This page has no spinner: the adapter is null and the selected index stays 0.
        return null;
    }

    @Override
    public int getSelectedIndex() {
        return 0;
    }

    @Override
    public void setSelectedIndex(int index) {
    }

    @Override
    protected void onDestroyFragment() {
        // Disposing keeps a load still running from calling back into this fragment after it is
        // destroyed.
        ViewRxUtils.dispose(loading);
    }

    @Override
    DisplayItem getContentItem() {
        return contentLoader.currentData;
    }
}
