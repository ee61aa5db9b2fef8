package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlemex.android.ui.HeroHeaderContainer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Content page of an artist (opened by an artist link): its hero header ({@link AlbumHeroHeader}:
 * picture, name, fan count) over its top tracks and its albums ({@link ArtistPageAdapter}, kept in
 * step by {@link AlbumHeroPresenter}), loaded with {@link ArtistManager} when the content is set up.
 * A tapped track plays as on the album page; a tapped album opens its page.
 */
public final class ArtistPageFragment extends ContentFragment implements TrackCallbacks, AlbumListener, ItemsProvider {
    @NonNull
    private final String artistId;
    @NonNull
    private final ArtistPageAdapter adapter = new ArtistPageAdapter(rowFactories(), position -> { });
    @Nullable
    private View view;
    @Nullable
    private Disposable loading;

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

    /** The rows of the page's sections: section titles and footers, track rows, album cards. */
    private SparseArray<LyricsViewHolderFactoryBase> rowFactories() {
        final SparseArray<LyricsViewHolderFactoryBase> factories = new SparseArray<>();
        factories.put(2131755201, (Row) (inflater, parent) -> new TextItemViewHolder((TextView) inflater.inflate(R.layout.text_description, parent, false)));
        factories.put(2131755258, (Row) (inflater, parent) -> ClickableSubtitleViewHolder.create(inflater, parent, null));
        factories.put(R.layout.section_with_number_title, (Row) (inflater, parent) -> TrackNumberViewHolder.create(inflater, parent, PlayerManager.getInstance(), this, 0));
        factories.put(R.layout.management_item, (Row) (inflater, parent) -> AlbumRowHolder.create(inflater, parent, this, this));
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
                        artists.fetchAlbumRow(artistId, 200, false), (artist, tracks, albums) -> new Object[]{artist, tracks, albums})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> show((ArtistData) page[0], (List<OfflineTrack>) page[1], (PlaylistData) page[2]), error -> {
                    if (view != null) {
                        adapter.setMode(8);
                        ((TextView) view.findViewById(R.id.details_headers_title)).setText(FormattedText.of("message.error.network"));
                    }
                });
    }

    /** Shows the loaded artist: its header, then its top tracks and its albums under their titles. */
    private void show(@NonNull ArtistData artist, @NonNull List<OfflineTrack> tracks, @NonNull PlaylistData albums) {
        if (view == null) {
            return;
        }
        final AlbumHeroHeader header = new AlbumHeroHeader(activity, 1, artist, null);
        header.bindConfiguration(new AlbumHeroConfiguration(view.findViewById(R.id.hero_page_toolbar),
                (HeroHeaderContainer) view.findViewById(R.id.hero_page_header), new LoadingIndicator.NoOpLoadingIndicator()));
        // The sections read the cache's tracks; each row finds the loaded track by its id.
        final List<Track> topTracks = new ArrayList<>();
        for (OfflineTrack track : tracks) {
            final Track row = new Track();
            row.id = track.getId();
            topTracks.add(row);
        }
        new AlbumHeroPresenter(adapter, header).bindData(TrackList.create(topTracks), albums, null, null, artist.getName(), null);
        new PageBannerAd(activity, AdSettingsByType.AdSettingsType.Artist, artistId).showIn((ViewGroup) view);
    }

    @Override
    public void onTrackClicked(@NonNull OfflineTrack track) {
        AlbumPageFragment.play(activity, track);
    }

    @Override
    public boolean onTrackLongClicked(@NonNull View view, @NonNull OfflineTrack track) {
        return false;
    }

    @Override
    public void onTrackMenuClicked(@NonNull View view, @NonNull OfflineTrack track) {
    }

    @Override
    public void onTrackLoveClicked(@NonNull OfflineTrack track) {
    }

    @Override
    public void onDeemphasizedClicked(@NonNull View view, @NonNull OfflineTrack track) {
    }

    @Override
    public void onAlbumClicked(@NonNull OfflineTrack2 album) {
        DeepLinkNavigator.Builder.from(activity).withDeepLink(new AlbumDeepLink.Builder(album.getId()).build()).navigate();
    }

    @Override
    public void onAlbumMenuClicked(@NonNull View view, @NonNull OfflineTrack2 album) {
    }

    @Override
    public void onAlbumLoveClicked(@NonNull OfflineTrack2 album) {
    }

    @Override
    public void onAlbumPlayClicked(@NonNull OfflineTrack2 album) {
    }

    @Override
    public boolean onAlbumLongClicked(@NonNull View view, @NonNull OfflineTrack2 album) {
        return false;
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
