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

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Content page of a show (opened by a show link): its header ({@link PlaylistHeader}: cover and
 * title) over its description ({@link PodcastDescriptionAdapter}) and its episodes in
 * {@link TalkEpisodeViewHolder} rows, kept in step by a {@link TrackHeroController}; loaded with
 * {@link FavoriteTalkShowController#loadTalkShow} when the content is set up. A tapped episode
 * plays by the licence's rights, else its offer.
 */
public final class ShowPageFragment extends ContentFragment implements TalkEpisodeCallbacks {
    @NonNull
    private final String showId;
    @NonNull
    private final TrackHolder adapter = new TrackHolder(new EpisodeItemBinder(this), this, EmptyState.of("nodata.items", 0));
    @Nullable
    private View view;
    @Nullable
    private Disposable loading;
    /** The page's header, held here: its handler holds it weakly until it has filled its views. */
    @Nullable
    private PlaylistHeader header;

    public ShowPageFragment(@NonNull ContentArgs args, @NonNull String showId) {
        super(args, new DisplayItem(AnalyticsConstants.AnalyticsKey.show, showId));
        this.showId = showId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_show_page, container, false);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.hero_page_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        adapter.updateState(4);
        return view;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        loading = AppServices.getServiceContainer().favoriteTalkShowController.loadTalkShow(showId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, error -> {
                    if (view != null) {
                        adapter.updateState(8);
                        ((TextView) view.findViewById(R.id.details_headers_title)).setText(FormattedText.of("message.error.network"));
                    }
                });
    }

    /** Shows the loaded show: its header, then its episodes. */
    private void show(@NonNull Show show) {
        if (view == null) {
            return;
        }
        header = new PlaylistHeader(activity, 1, show, null);
        header.bindConfiguration(new PlaylistHeaderViews(view.findViewById(R.id.hero_page_toolbar),
                (HeroHeaderContainer) view.findViewById(R.id.hero_page_header), new LoadingIndicator.NoOpLoadingIndicator()));
        adapter.setShow(show);
        new TrackHeroController(adapter, header).setTracks(new ArrayList<PlayerItem>(show.getTracks()));
    }

    @Override
    public void onEpisodeClicked(@NonNull PlayableEpisode episode) {
        final OfferTrigger offer = new PlayerController(((OnboardingHost) activity).getPlaybackTarget())
                .playSong(new AlbumCard(null), SessionManager2.getLicence().hasFeature(Licence.Feature.MOD), episode);
        if (offer != null) {
            new LimitDialog(activity).show(null, offer);
        }
    }

    @Override
    public void onMenuClicked(@NonNull View view, @NonNull PlayableEpisode episode) {
    }

    @Override
    public void onEpisodeLongClicked(@NonNull View view, @NonNull PlayableEpisode episode) {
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
