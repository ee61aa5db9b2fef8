/*
 * Builds the page view first, then setupContent zips the playlist info request with its track
 * request, so the page is drawn only once both have arrived. The pair goes to show on the main
 * thread, which sets the title and fills the adapter with one track section. A failure switches
 * the adapter to mode 8 and writes a network error into the title. The pending load is held in
 * loading and disposed in onDestroyFragment, and both result paths do nothing while view is still
 * null.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import deezer.android.app.DZMidlet;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Content page of a playlist (opened by a playlist link): its title, its play button
 * ({@link PlayButtonViewHolder}), then its tracks in the album page's track rows
 * ({@link TrackListAdapter}), loaded with the playlist requests of the app's
 * {@link MusicDataService} when the content is set up. A tapped track plays as on the album page.
 */
public final class PlaylistPageFragment extends ContentFragment implements PlayActionListener, ItemsProvider, TrackCallbacks {
    @NonNull
    private final String playlistId;
    @NonNull
    private final TrackListAdapter adapter = new TrackListAdapter(new TrackItemBinder(this), this, EmptyState.of("nodata.tracks", 0));
    @Nullable
    private View view;
    @Nullable
    private Disposable loading;

    public PlaylistPageFragment(@NonNull ContentArgs args, @NonNull String playlistId) {
        super(args, new DisplayItem(AnalyticsConstants.AnalyticsKey.playlist, playlistId));
        this.playlistId = playlistId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hero_page, container, false);
        // The play button is inflated against the page root and inserted at child index 2, so the
        // layout must have at least two children there already.
        final PlayButtonViewHolder play = PlayButtonViewHolder.create(inflater, (ViewGroup) view, this, this, false);
        play.currentItem = getSource();
        ((ViewGroup) view).addView(play.itemView, 2);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.hero_page_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        // Mode 4 holds until data arrives, after which show replaces it with the adapter's data
        // state or the error path replaces it with 8.
        adapter.setMode(4);
        new PageBannerAd(activity, AdSettingsByType.AdSettingsType.Playlist, playlistId).showIn((ViewGroup) view);
        return view;
    }

    /** The play button plays the playlist as the feed plays one: by the licence's rights, else its offer. */
    @Override
    public void onPlayClicked() {
        final Licence licence = SessionManager2.getLicence();
        // The licence's MOD and RADIO features are passed through, and a non-null result is shown
        // as an offer in a LimitDialog while null shows nothing.
        final OfferTrigger offer = new PlayerController(((OnboardingHost) activity).getPlaybackTarget())
                .playPlaylist(new AlbumCard(null), licence.hasFeature(Licence.Feature.MOD), licence.hasFeature(Licence.Feature.RADIO), OfflineCallbacks.getOrCreate(playlistId));
        if (offer != null) {
            new LimitDialog(activity).show(null, offer);
        }
    }

    @Override
    public DisplayItem getSource() {
        return contentLoader.currentData;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        // A new component is built on each call, and its MusicDataService supplies both playlist
        // requests.
        final MusicDataService playlists = DaggerAppComponent.builder()
                .setAppContext(DZMidlet.from(getContext()).applicationComponent).build().getPreferences();
        // zip waits for one value from each source and pairs them in an array: the playlist at
        // index 0 and the track list at index 1. An error from either source goes to the error
        // handler instead.
        loading = Observable.zip(playlists.fetchByOwner(playlistId), playlists.fetchByName(playlistId),
                        (playlist, tracks) -> new Object[]{playlist, tracks.getAll()})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> show((Playlist) page[0], (List<PlaylistTrack>) page[1]), error -> {
                    if (view != null) {
                        adapter.setMode(8);
                        ((TextView) view.findViewById(R.id.detail_header_title)).setText(FormattedText.of("message.error.network"));
                    }
                });
    }

    /** Shows the loaded playlist: its title, then its tracks in one untitled group. */
    private void show(@NonNull Playlist playlist, @NonNull List<PlaylistTrack> tracks) {
        if (view == null) {
            return;
        }
        // Playlist keeps its title under getDescription (see there).
        ((TextView) view.findViewById(R.id.detail_header_title)).setText(playlist.getDescription());
        final List<OfflineTrack> rows = new ArrayList<>();
        final TrackDataMapper mapper = new TrackDataMapper();
        // One mapper converts every track, keeping the server's order.
        for (PlaylistTrack track : tracks) {
            rows.add(mapper.convert(track));
        }
        adapter.setTrackSections(Collections.singletonList(new SectionedGroupAdapter.Section<OfflineTrack>(null, rows)));
        // This must follow setTrackSections, because the mode is read from the state of the data
        // just set.
        adapter.setMode(adapter.data.state);
    }

    @Override
    public void onTrackClicked(@NonNull OfflineTrack track) {
        AlbumPageFragment.play(activity, track);
    }

    @Override
    protected void onDestroyFragment() {
        // Disposing stops show or the error handler from running after the fragment is destroyed.
        ViewRxUtils.dispose(loading);
    }

    @Override
    DisplayItem getContentItem() {
        return contentLoader.currentData;
    }
}
