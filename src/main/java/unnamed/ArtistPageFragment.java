package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlemex.android.ui.HeroHeaderContainer;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Content page of an artist (opened by an artist link): its hero header ({@link AlbumHeroHeader}:
 * picture, name, fan count) over its top tracks, loaded with {@link ArtistManager} when the content
 * is set up. A tapped track plays as on the album page.
 */
public final class ArtistPageFragment extends ContentFragment implements TrackCallbacks {
    @NonNull
    private final String artistId;
    @NonNull
    private final TrackListAdapter adapter = new TrackListAdapter(new TrackItemBinder(this), this, EmptyState.of("nodata.tracks", 0));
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

    @Override
    protected void setupContent() {
        super.setupContent();
        final ArtistManager artists = AppServices.getServiceContainer().artistManager;
        loading = Observable.zip(artists.fetchArtist(artistId), artists.fetchTracks(artistId, 10, false),
                        (artist, tracks) -> new Object[]{artist, tracks})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> show((ArtistData) page[0], (List<OfflineTrack>) page[1]), error -> {
                    if (view != null) {
                        adapter.setMode(8);
                        ((TextView) view.findViewById(R.id.details_headers_title)).setText(FormattedText.of("message.error.network"));
                    }
                });
    }

    /** Shows the loaded artist: its header, then its top tracks under their title. */
    private void show(@NonNull ArtistData artist, @NonNull List<OfflineTrack> tracks) {
        if (view == null) {
            return;
        }
        final AlbumHeroHeader header = new AlbumHeroHeader(activity, 1, artist, null);
        header.bindConfiguration(new AlbumHeroConfiguration(view.findViewById(R.id.hero_page_toolbar),
                (HeroHeaderContainer) view.findViewById(R.id.hero_page_header), new LoadingIndicator.NoOpLoadingIndicator()));
        adapter.setTrackSections(Collections.singletonList(
                new SectionedGroupAdapter.Section<>(FormattedText.of("title.top.tracks"), tracks)));
        adapter.setMode(adapter.data.state);
        header.scheduleScrollUpdate();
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
    protected void onDestroyFragment() {
        ViewRxUtils.dispose(loading);
    }

    @Override
    DisplayItem getContentItem() {
        return contentLoader.currentData;
    }
}
