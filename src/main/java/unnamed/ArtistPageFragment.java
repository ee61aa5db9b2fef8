package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlemex.android.ui.HeroHeaderContainer;
import com.garlemex.navigation.deeplink.DeepLinkException;

import java.util.ArrayList;
import java.util.List;

import deezer.android.app.DZMidlet;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Content page of an artist (opened by an artist link): its hero header ({@link AlbumHeroHeader}:
 * picture, name, fan count) over its top tracks, its albums, its playlists and its related artists
 * ({@link ArtistPageAdapter}, kept in step by {@link AlbumHeroPresenter}), loaded with
 * {@link ArtistManager} when the content is set up. A tapped track plays as on the album page; a
 * tapped album, playlist or artist opens its page; the related artists' "view all" opens their list.
 */
public final class ArtistPageFragment extends ContentFragment implements TrackCallbacks, AlbumListener, ItemsProvider, ItemActions,
        PlaylistCallbacks {
    @NonNull
    private final String artistId;
    @NonNull
    private final ArtistPageAdapter adapter = new ArtistPageAdapter(rowFactories(), position -> { },
            new ContentItemMapper(BaseApplication.getApplicationComponent(DZMidlet.instance).getLicenceHolder()));
    @Nullable
    private View view;
    @Nullable
    private Disposable loading;
    /** The page's header, held here: its handler holds it weakly until it has filled its views. */
    @Nullable
    private AlbumHeroHeader header;

    public ArtistPageFragment(@NonNull ContentArgs args, @NonNull String artistId) {
        super(args, new DisplayItem(AnalyticsConstants.AnalyticsKey.artist, artistId));
        this.artistId = artistId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hero_page, container, false);
        view.findViewById(R.id.detail_header_cover).setVisibility(View.GONE);
        view.findViewById(R.id.detail_header_artist).setVisibility(View.GONE);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.hero_page_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        adapter.setMode(4);
        return view;
    }

    /**
     * The rows of the page's sections: section titles and footers, track rows, album and playlist
     * cards, the related artists' title (its link opens as a page link) and row of cards, the
     * biography's text.
     */
    private SparseArray<LyricsViewHolderFactoryBase> rowFactories() {
        final SparseArray<LyricsViewHolderFactoryBase> factories = new SparseArray<>();
        factories.put(2131755201, (Row) (inflater, parent) -> new TextItemViewHolder((TextView) inflater.inflate(R.layout.text_description, parent, false)));
        factories.put(2131755258, (Row) (inflater, parent) -> ClickableSubtitleViewHolder.create(inflater, parent, null));
        factories.put(R.layout.section_with_number_title, (Row) (inflater, parent) -> TrackNumberViewHolder.create(inflater, parent, PlayerManager.getInstance(), this, 0));
        factories.put(R.layout.management_item, (Row) (inflater, parent) -> AlbumRowHolder.create(inflater, parent, this, this));
        factories.put(R.layout.biography_section, (Row) (inflater, parent) -> new TextItemViewHolder((TextView) inflater.inflate(R.layout.biography_section, parent, false)));
        factories.put(2131755190, (Row) (inflater, parent) -> SongViewHolder.create(inflater, parent, this, this));
        final ItemActionListener<Object> titleLinks = new ItemActionListener<Object>() {
            @Override
            public void onItemAction(int labelRes, Object item, @NonNull View view, int action) {
            }

            @Override
            public boolean onItemLongClicked(int labelRes, Object item, @NonNull View view) {
                return false;
            }

            @Override
            public void onLinkClicked(@NonNull String url) {
                openUrl(url);
            }
        };
        factories.put(R.layout.comp_title_with_always_border, (Row) (inflater, parent) ->
                SectionTitleViewHolder.create(inflater, parent, R.layout.comp_title_with_always_border, titleLinks));
        factories.put(R.layout.headphones_illustration_view, (Row) (inflater, parent) ->
                new HorizontalListHolder(this, inflater.inflate(R.layout.headphones_illustration_view, parent, false), this, this, false, true));
        for (int empty : new int[]{R.layout.header_layout2, R.layout.no_lyrics_viewholder}) {
            factories.put(empty, (Row) (inflater, parent) -> new EmptyViewHolder(new View(parent.getContext())));
        }
        return factories;
    }

    /** A row the page's sections bind themselves. */
    private interface Row extends LyricsViewHolderFactoryBase<Object> {
        @Override
        default void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        }
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        final ArtistManager artists = AppServices.getServiceContainer().artistManager;
        loading = Observable.zip(artists.fetchArtist(artistId), artists.fetchTracks(artistId, 10, false),
                        artists.fetchAlbumRow(artistId, 200, false), artists.fetchPlaylistRow(artistId, false), artists.fetchAlbums(artistId, false),
                        (artist, tracks, albums, playlists, related) -> new Object[]{artist, tracks, albums, playlists, related.quality})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> show((ArtistData) page[0], (List<OfflineTrack>) page[1], (PlaylistData) page[2], (AlbumsCursor) page[3],
                        (HomeSection) page[4]), error -> {
                    if (view != null) {
                        adapter.setMode(8);
                        ((TextView) view.findViewById(R.id.details_headers_title)).setText(FormattedText.of("message.error.network"));
                    }
                });
    }

    /** Shows the loaded artist: its header, then its top tracks, albums, playlists and related artists under their titles. */
    private void show(@NonNull ArtistData artist, @NonNull List<OfflineTrack> tracks, @NonNull PlaylistData albums,
                      @NonNull AlbumsCursor playlists, @Nullable HomeSection relatedArtists) {
        if (view == null) {
            return;
        }
        header = new AlbumHeroHeader(activity, 1, artist, null);
        header.bindConfiguration(new AlbumHeroConfiguration(view.findViewById(R.id.hero_page_toolbar),
                (HeroHeaderContainer) view.findViewById(R.id.hero_page_header), new LoadingIndicator.NoOpLoadingIndicator()));
        // The sections read the cache's tracks; each row finds the loaded track by its id.
        final List<Track> topTracks = new ArrayList<>();
        for (OfflineTrack track : tracks) {
            final Track row = new Track();
            row.id = track.getId();
            topTracks.add(row);
        }
        adapter.biography = artist.getSummary();
        new AlbumHeroPresenter(adapter, header).bindData(TrackList.create(topTracks), albums, relatedArtists, playlists, artist.getName(), null);
        new PageBannerAd(activity, AdSettingsByType.AdSettingsType.Artist, artistId).showIn((ViewGroup) view);
    }

    @Override
    public void onTrackClicked(@NonNull OfflineTrack track) {
        AlbumPageFragment.play(activity, track);
    }

    @Override
    public void onAlbumClicked(@NonNull OfflineAlbum album) {
        DeepLinkNavigator.Builder.from(activity).withDeepLink(new AlbumDeepLink.Builder(album.getId()).build()).navigate();
    }

    /** A related artist's card opens the artist's page (the mapper keeps its link as the image URL). */
    @Override
    public void handle(ContentItem item, @NonNull Action action) {
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            openUrl(item.getImageUrl());
        }
    }

    /** Opens an app link, or a web address in the browser. */
    private void openUrl(@NonNull String url) {
        try {
            DeepLinkNavigator.Builder.from(activity).parse(url).navigate(false);
        } catch (DeepLinkException e) {
            AppStartup.openUrl(url, false);
        }
    }

    @Override
    public void onPlaylistClicked(@NonNull PlaylistViewModel playlist) {
        DeepLinkNavigator.Builder.from(activity).withDeepLink(new PlaylistDeepLink.Builder(playlist.getItemId()).build()).navigate();
    }

    @Override
    public void onPlaylistLongClicked(@NonNull View view, @NonNull PlaylistViewModel playlist) {
    }

    @Override
    public void onPlayClicked(@NonNull PlaylistViewModel playlist) {
    }

    @Override
    public DisplayItem getSource() {
        return getContentItem();
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    protected void onDestroyFragment() {
        ViewRxUtils.dispose(loading);
    }

    @Override
    DisplayItem getContentItem() {
        return contentLoader.currentData;
    }
}
