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
import com.garlemex.android.ui.recyclerview.widget.items.TrackWithCoverItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Page of a mix (a theme radio; opened by a mix card's open tap, a "radio" link): its header
 * ({@link TagsHeader}: cover, title, tags) over the covers of its tracks, its personalization
 * slider and the artists it features ({@link PlaylistHolder}, kept in step by
 * {@link TagsHeaderController}); loaded with the theme radio page call
 * ({@link ThemeRadioService#fetchThemeRadio}) when the content is set up. Its play button
 * ({@link PlayButtonViewHolder}) plays the mix, a tapped track plays, each by the licence's rights,
 * else its offer; the slider sets how much the mix discovers.
 */
public final class MixPageFragment extends ContentFragment implements TrackCallbacks, MixPersonalizationViewHolder.MixModeListener,
        PlayActionListener, ItemsProvider {
    @NonNull
    private final String mixId;
    @NonNull
    private final PlaylistHolder adapter = new PlaylistHolder(rowFactories(), position -> { });
    @Nullable
    private View view;
    @Nullable
    private RadioMix mix;
    @Nullable
    private Disposable loading;
    /** The page's header, held here: its handler holds it weakly until it has filled its views. */
    @Nullable
    private TagsHeader header;

    public MixPageFragment(@NonNull ContentArgs args, @NonNull String mixId) {
        super(args, new DisplayItem(AnalyticsConstants.AnalyticsKey.radio, mixId));
        this.mixId = mixId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_show_page, container, false);
        final PlayButtonViewHolder play = PlayButtonViewHolder.create(inflater, (ViewGroup) view, this, this, false);
        play.currentItem = getSource();
        ((ViewGroup) view).addView(play.itemView, 2);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.hero_page_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        adapter.setMode(4);
        return view;
    }

    /** The rows of the page's sections: section titles and footers, track covers, the slider, the artists. */
    private SparseArray<LyricsViewHolderFactoryBase> rowFactories() {
        final SparseArray<LyricsViewHolderFactoryBase> factories = new SparseArray<>();
        factories.put(2131755201, (Row) (inflater, parent) -> new TextItemViewHolder((TextView) inflater.inflate(R.layout.text_description, parent, false)));
        factories.put(2131755258, (Row) (inflater, parent) -> ClickableSubtitleViewHolder.create(inflater, parent, null));
        factories.put(2131755242, (Row) (inflater, parent) ->
                new TrackCoverViewHolder((TrackWithCoverItemView) inflater.inflate(R.layout.item_track_with_cover, parent, false), this));
        factories.put(2131755231, (Row) (inflater, parent) -> new MixPersonalizationViewHolder(inflater.inflate(R.layout.item_mix_personalization, parent, false), this));
        factories.put(2131755230, (Row) (inflater, parent) -> new TwoTextViewHolder(inflater.inflate(R.layout.item_two_text, parent, false)));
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
        loading = BaseApplication.getSessionComponent(activity).getThemeRadioService()
                .fetchThemeRadio(mixId, SessionManager2.getCurrentSession().userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, error -> {
                    if (view != null) {
                        adapter.setMode(8);
                        ((TextView) view.findViewById(R.id.details_headers_title)).setText(FormattedText.of("message.error.network"));
                    }
                });
    }

    /** Shows the loaded mix: its header, then its track covers, its slider and its artists. */
    private void show(@NonNull BoundDualCacheHandle page) {
        try {
            if (view == null) {
                return;
            }
            mix = new RadioDataMapper().convert(page.resource);
            final List<String> artists = new ArrayList<>();
            if (page.secondaryCache != null) {
                for (Artist artist : page.secondaryCache.getAll()) {
                    artists.add(artist.name);
                }
            }
            adapter.artists = artists;
            header = new TagsHeader(activity, 1, mix, null);
            header.bindConfiguration(new HeroHeaderViews(view.findViewById(R.id.hero_page_toolbar),
                    (HeroHeaderContainer) view.findViewById(R.id.hero_page_header), new LoadingIndicator.NoOpLoadingIndicator()));
            new TagsHeaderController(adapter, header).bind(mix, Collections.<String>emptyList(),
                    TrackList.create(page.cache != null ? new ArrayList<Track>(page.cache.getAll()) : null));
        } finally {
            CommonUtils.closeAny(page);
        }
    }

    /** The slider's choice goes to the server, which answers with the mix's channel for it. */
    @Override
    public void onModeSelected(@NonNull String mode) {
        if (mix != null) {
            AppServices.getServiceContainer().radioController.setDiscoveryAndGetChannel(mix, AnalyticsConstants.AnalyticsCategory.radio_page, mode);
        }
    }

    /** The play button plays the mix as the feed plays one: by the licence's rights, else its offer. */
    @Override
    public void onPlayClicked() {
        final OfferTrigger offer = new PlayerController(((OnboardingHost) activity).getPlaybackTarget())
                .playRadio(new AlbumCard(null), SessionManager2.getLicence().hasFeature(Licence.Feature.RADIO), CneCache.getCachedEpisode(mixId));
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
    public void onTrackClicked(@NonNull OfflineTrack track) {
        AlbumPageFragment.play(activity, track);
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
