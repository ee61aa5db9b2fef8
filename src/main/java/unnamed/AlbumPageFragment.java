/*
 * Loads one album and shows it: setupContent requests it from the library controller and delivers
 * it on the main thread, where show builds the hero header, splits the tracks into disc sections
 * and hands both to the adapter and a new presenter. The fields view, presenter and album start
 * null and are filled in that order, first by onCreateView, then by show, and the error handler
 * and hero click check which of them exist. Track taps go through the static play helper, and the
 * request is disposed in onDestroyFragment.
 */
package unnamed;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Content page of an album (opened by an album link): its hero header ({@link TrackHeroHeader}:
 * cover, title, "by" its artist, track count) over its tracks grouped by disc
 * ({@link DiscNumberSectioner}), kept in step by a {@link ListHeroPresenter}. The album is loaded
 * with the album page call of {@link LibraryAlbumController} when the content is set up.
 */
public final class AlbumPageFragment extends ContentFragment implements TrackCallbacks, HeroClickListener {
    @NonNull
    private final String albumId;
    /**
     * Made with the fragment, before any view exists; onCreateView sets it on the list and show
     * fills it.
     */
    @NonNull
    private final TrackListAdapter adapter = new TrackListAdapter(new TrackItemBinder(this), this, EmptyState.of("nodata.tracks", 0));
    @Nullable
    private View view;
    @Nullable
    private ListHeroPresenter presenter;
    @Nullable
    private OfflineAlbum album;
    @Nullable
    private Disposable loading;

    public AlbumPageFragment(@NonNull ContentArgs args, @NonNull String albumId) {
        super(args, new DisplayItem(AnalyticsConstants.AnalyticsKey.album, albumId));
        this.albumId = albumId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hero_page, container, false);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.hero_page_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        adapter.setMode(4);
        return view;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        // Results move to the main thread because show and the error handler both touch views. The
        // disposable is kept so onDestroyFragment can end the request.
        loading = AppServices.getServiceContainer().libraryAlbumController
                .getAlbumListObservable(SessionManager2.getSessionToken(), albumId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, error -> {
                    // Once a presenter exists the error goes through it, keeping header and list
                    // in step; before that the adapter and the title view are set directly, and
                    // with no view at all the error is ignored.
                    if (presenter != null) {
                        presenter.setState(8);
                    } else if (view != null) {
                        adapter.setMode(8);
                        ((TextView) view.findViewById(R.id.details_headers_title)).setText(FormattedText.of("message.error.network"));
                    }
                });
    }

    /** Shows the loaded album: its header, then its tracks by disc. */
    private void show(@NonNull OfflineAlbum loaded) {
        // A result that arrives before onCreateView has nothing to bind to, so it is dropped and
        // not even stored in album.
        if (view == null) {
            return;
        }
        album = loaded;
        final TrackHeroHeader header = new TrackHeroHeader(activity, 4, loaded, null);
        // Only a positive millisecond date sets the second subtitle, to its year in the default
        // time zone: 1420070400000 is 2015-01-01 00:00 UTC, so it shows 2015 at or east of UTC and
        // 2014 west of it.
        final long date = ArtistRoleResolver.toLong(loaded.getReleaseDate());
        if (date > 0L) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            header.subtitle2 = Integer.toString(calendar.get(Calendar.YEAR));
        }
        header.bindConfiguration(new TrackHeroConfiguration(view.findViewById(R.id.hero_page_toolbar),
                (HeroHeaderContainer) view.findViewById(R.id.hero_page_header), new LoadingIndicator.NoOpLoadingIndicator(), this));
        presenter = new ListHeroPresenter(adapter, header);
        final ArrayList<SectionedGroupAdapter.Section<? extends OfflineTrack>> discs = new ArrayList<>();
        new DiscNumberSectioner().fillSections(discs, new ArrayList<>(loaded.getTracks()));
        final List<SectionedGroupAdapter.Section<OfflineTrack>> sections = new ArrayList<>();
        for (SectionedGroupAdapter.Section<? extends OfflineTrack> disc : discs) {
            // Each section is rebuilt with its own copied list as a Section of OfflineTrack, the
            // exact type setTrackSections and the presenter take.
            sections.add(new SectionedGroupAdapter.Section<OfflineTrack>(disc.title, new ArrayList<OfflineTrack>(disc.items)));
        }
        adapter.setTrackSections(sections);
        adapter.setBanner(new PageBannerAd(activity, AdSettingsByType.AdSettingsType.Album, albumId));
        // The adapter's state is read only after sections and banner are set, then the presenter
        // gets the same sections.
        presenter.setState(adapter.data.state);
        presenter.onItemsLoaded(sections);
    }

    @Override
    public void onTrackClicked(@NonNull OfflineTrack track) {
        play(activity, track);
    }

    /** A tapped track plays as the feed plays one: by the licence's rights, else its offer. */
    static void play(@NonNull Activity activity, @NonNull OfflineTrack track) {
        final Licence licence = SessionManager2.getLicence();
        // The activity must implement OnboardingHost or this cast throws; the licence's MOD and
        // RADIO features go in as two flags.
        final OfferTrigger offer = new PlayerController(((OnboardingHost) activity).getPlaybackTarget())
                .playTrack(new AlbumCard(null), licence.hasFeature(Licence.Feature.MOD), licence.hasFeature(Licence.Feature.RADIO), track);
        if (offer != null) {
            new LimitDialog(activity).show(null, offer);
        }
    }

    /** The header's byline or small cover opens the album's artist. */
    @Override
    public void onHeroClicked() {
        // The artist id comes from the metadata, so a tap before it is loaded does nothing.
        if (album != null && album.getMetadata() != null) {
            DeepLinkNavigator.Builder.from(activity)
                    .withDeepLink(new ArtistDeepLink.Builder(album.getMetadata().getArtistId()).build())
                    .navigate();
        }
    }

    @Override
    protected void onDestroyFragment() {
        // Ends the album request so a late result does not reach show.
        ViewRxUtils.dispose(loading);
    }

    @Override
    DisplayItem getContentItem() {
        return contentLoader.currentData;
    }
}
