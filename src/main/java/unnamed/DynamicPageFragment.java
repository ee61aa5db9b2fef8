package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlemex.android.ui.HeroHeaderContainer;
import com.garlemex.feature.home.TabBarActivity;
import com.garlemex.navigation.deeplink.DeepLinkException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.disposables.Disposable;


/**
 * A dynamic page of the server (the home page, the flow page, a channel's page ...): its sections,
 * each in the layout the server chose for it (DynamicPageAdapter). The page is loaded through the
 * page repository (app_page_get) when first shown. A tap on an item opens it through its link; its
 * play button plays it when it is playable. The page's masthead shows above its sections
 * (AlbumHeroController with ColorHeroImageHeader).
 */
public final class DynamicPageFragment extends BaseFragment implements ItemActions, ItemsProvider, EmptyStateModel,
        TabBarActivity.TabBarAware {

    @NonNull
    private final PlaylistSource pageRepository;
    @NonNull
    private final String pageId;
    @Nullable
    private Disposable loading;
    @Nullable
    private DisplayItem playedSource;
    private final DynamicPageAdapter adapter = new DynamicPageAdapter(this, this, this, this, new ItemCallbacks() {
        @Override
        public void openAtIndex(int itemId) {
            load();
        }
    });
    @Nullable
    private TextView messageView;
    @Nullable
    private RecyclerView list;
    @Nullable
    private ColorHeroImageHeader masthead;
    @Nullable
    private AlbumHeroController controller;
    @Nullable
    private JsonRpcRequest shownPage;

    /**
     * @param pageRepository the repository the page is loaded from
     * @param pageId         the page's path ("home", "channels/flow" ...)
     * @param extras         the host's start extras (not read by the page)
     * @param sessionPermissions the session's rights, as the host holds them (not read by the page)
     * @param permissions    the application's playback rights (not read by the page)
     */
    public DynamicPageFragment(@NonNull PlaylistSource pageRepository, @NonNull String pageId, @Nullable Bundle extras,
                               @NonNull PlaybackPermissions sessionPermissions, @NonNull PlaybackPermissions permissions) {
        this.pageRepository = pageRepository;
        this.pageId = pageId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dynamic_page, container, false);
        list = (RecyclerView) view.findViewById(R.id.dynamic_page_list);
        // Each section lays its cards out in its own number of columns (SectionBase.computeColumns);
        // the list's span count is the one that all of them divide (GridSectionedAdapter.computeSpanCount).
        final GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(), 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                final int spans = layoutManager.getSpanCount();
                return adapter.mode == 1 ? adapter.getItemWidth(spans, position) : spans;
            }
        });
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left != oldRight - oldLeft) {
                    measureColumns();
                }
            }
        });
        messageView = (TextView) view.findViewById(R.id.dynamic_page_message);
        masthead = new ColorHeroImageHeader(inflater.getContext(), 0);
        masthead.bindConfiguration(new ArtistHeroConfiguration(view.findViewById(R.id.dynamic_page_toolbar),
                (HeroHeaderContainer) view.findViewById(R.id.dynamic_page_masthead), new LoadingIndicator.NoOpLoadingIndicator()));
        controller = new AlbumHeroController(adapter, masthead);
        if (shownPage != null) {
            // The view is made again (the tab came back): the masthead shows the page it showed.
            masthead.albumData = shownPage;
            masthead.scheduleScrollUpdate();
        }
        return view;
    }

    /** Gives each section its columns for the list's width, and the list the span count they share. */
    private void measureColumns() {
        if (list == null || list.getWidth() <= 0 || !adapter.loaded) {
            return;
        }
        final int spans = adapter.computeSpanCount(list.getContext(), list.getWidth(), 0);
        ((GridLayoutManager) list.getLayoutManager()).setSpanCount(Math.max(1, spans));
        // The sections' row counts follow their columns.
        adapter.clearMeasurements();
    }

    @Override
    protected void onFirstShow() {
        load();
    }

    @Override
    public void onDestroyView() {
        ViewRxUtils.dispose(loading);
        messageView = null;
        list = null;
        masthead = null;
        controller = null;
        super.onDestroyView();
    }

    @Override
    protected String getTrackingPath() {
        return pageId;
    }

    /** Loads the page (from the cache first when it has it) and shows its sections. */
    private void load() {
        ViewRxUtils.dispose(loading);
        final LicenceHolder licenceHolder = BaseApplication.getApplicationComponent(getContext()).getLicenceHolder();
        adapter.mapper = new ContentItemMapper(licenceHolder);
        // The items are mapped by the rights of the licence, so the page is shown once it is known.
        loading = Observable.combineLatest(pageRepository.loadPlaylist(pageId, false, CachePolicy.networkFirst()),
                licenceHolder.licence.take(1), new BiFunction<TimedEntity, Licence, TimedEntity>() {
                    @Override
                    public TimedEntity apply(TimedEntity page, Licence licence) {
                        return page;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TimedEntity>() {
                    @Override
                    public void accept(TimedEntity page) {
                        if (controller == null || masthead == null) {
                            return;
                        }
                        shownPage = page.request;
                        masthead.albumData = page.request;
                        controller.bind(page.request, false);
                        measureColumns();
                        showMessage(adapter.getLyricCount() == 0 ? FormattedText.of("message.search.noresults") : null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        ErrorReporter.logException(error);
                        adapter.setMode(32);
                        showMessage(FormattedText.of("message.error.network"));
                    }
                });
    }

    private void showMessage(@Nullable CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        }
    }

    /** Open (or cover tap): follows the item's link. Play: plays the item as a channel. */
    @Override
    public void handle(ContentItem item, @NonNull Action action) {
        if (action == Action.PLAY && item.isPlayable() && item.getAnalyticsType() == AnalyticsConstants.AnalyticsKey.show) {
            // A show plays its episodes, as the feed plays one.
            if (showPlayer == null) {
                showPlayer = new PlayerController(((OnboardingHost) getActivity()).getPlaybackTarget());
                showPlayer.favoriteTalkShowController.setListener(showPlayer.episodeListener);
            }
            playedSource = new DisplayItem(item.getAnalyticsType(), item.getUri());
            showPlayer.playShow(new AlbumCard(null), SessionManager2.getLicence().hasFeature(Licence.Feature.MOD), new Show(item.getUri()));
            return;
        }
        if (action == Action.PLAY && item.isPlayable()) {
            // The mapper keeps the item's id as the uri.
            PlayableChannel channel = ChannelFactory.create(item.getUri(), categoryOf(item.getAnalyticsType()), item.getTitle(), false, false);
            if (channel != null) {
                playedSource = new DisplayItem(item.getAnalyticsType(), item.getUri());
                PlayerManager.getInstance().play(channel, pageId);
                return;
            }
        }
        // The mapper keeps the item's target link as its image URL.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            openUrl(item.getImageUrl());
        }
    }

    /** Plays the page's shows (kept here, as the show controller holds its listener weakly). */
    @Nullable
    private PlayerController showPlayer;

    /** The play context of an item of a dynamic page, by the kind of item. */
    @NonNull
    private static AnalyticsConstants.AnalyticsCategory categoryOf(@Nullable AnalyticsConstants.AnalyticsKey type) {
        if (type == null) {
            return AnalyticsConstants.AnalyticsCategory.dynamic_page_track;
        }
        switch (type) {
            case album:
                return AnalyticsConstants.AnalyticsCategory.dynamic_page_album;
            case playlist:
                return AnalyticsConstants.AnalyticsCategory.dynamic_page_playlist;
            case radio:
                return AnalyticsConstants.AnalyticsCategory.dynamic_page_radio;
            case artist:
            case artist_radio:
                return AnalyticsConstants.AnalyticsCategory.dynamic_page_artist_radio;
            case user:
            case user_radio:
                return AnalyticsConstants.AnalyticsCategory.dynamic_page_user_radio;
            default:
                return AnalyticsConstants.AnalyticsCategory.dynamic_page_track;
        }
    }

    /** The source played last from this page, for its items to show which one plays. */
    @Override
    public DisplayItem getSource() {
        return playedSource;
    }

    /** The rows before the first item row: none, the page has no header. */
    @Override
    public int getOffset() {
        return 0;
    }

    /** Opens an app link, or a web address in the browser. */
    @Override
    public void openUrl(@NonNull String url) {
        try {
            DeepLinkNavigator.Builder.from(getActivity() != null ? getActivity() : getContext()).parse(url).navigate(false);
        } catch (DeepLinkException e) {
            AppStartup.openUrl(url, false);
        }
    }
}
