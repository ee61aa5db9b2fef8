/*
 * Runs the home feed page: a header fragment stacked above a card list, both fed from one
 * in-memory list of RelativeTimeItem that the card adapter displays. The scheduler service
 * delivers data through onItems, onItemsLoaded and onRequest; the atTop mode decides whether those
 * callbacks page further or only redraw. When fresher items arrive while the list is populated,
 * they are parked in an ObservableTrackList shared with NewRecommendationsFragment, whose label
 * click hands them back through onRecommendationsClicked to replace the list. Card taps become
 * deep-link navigation or PlayerController play calls, and player events resync which card is
 * highlighted. onCreate must run before any child view exists, and registerListeners/onHide and
 * onFirstShow/unregisterBus are paired registrations.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlemex.core.data.model.policy.LicenceParser;
import com.garlemex.feature.home.TabBarActivity;
import com.garlemex.indexing.AppIndexerService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for the scheduler, the favourites controller, the PlayerController, the tab
 * bar and both child fragments, so most public methods here are callbacks that redraw the adapter,
 * navigate, or advance loading.
 */
@Deprecated
public class FeedFragment extends BaseFragment
        implements
        EpisodeListener,
        QueueListener,
        PlayerController.PlaybackListener,
        TabBarActivity.TabBarAware,
        NewRecommendationsFragment.EventListener2,
        FeedListFragment.EventListener2
{
    public static final String TAG = FeedFragment.class.getSimpleName();
    public boolean needsRefresh;

    private FeedCardAdapter adapter;
    /**
     * Top mode flag; it starts true and is changed only through setLoading. loadMoreItems,
     * hasMoreItems and onRequest all branch on it.
     */
    private boolean atTop;
    /**
     * Set by createHeaderFragment during onCreateView; onItems, onRequest, setLoading and
     * onRecommendationsClicked use it without a null check, so they expect the view to have been
     * created.
     */
    private RecommendationsFragment childFragment;
    /**
     * Model shared with NewRecommendationsFragment: onItems writes items and count into it, and
     * attachChildFragment hands the same instance to that fragment.
     */
    private ObservableTrackList newItemsInfo;
    /**
     * When set, the user's feed radio is started the next time the listeners are registered.
     */
    private boolean playOnStart;
    /**
     * Null until the list fragment's view is created; canPullToRefresh and onFirstShow check for
     * null, onTabReselected does not.
     */
    private FeedListFragment listFragment;
    private PlayerController playbackHelper;
    /**
     * Set true by onItemsLoaded when more pages exist; hasMoreItems requires it before paging, and
     * attachChildFragment uses it as the list's shown state.
     */
    private boolean hasNewItems;
    /**
     * Labels of the entries in items, used to skip duplicates when pages are appended and to count
     * unknown items in onItems.
     */
    private List<String> itemIds;
    /**
     * The adapter holds this same list, so it is only cleared and refilled in place, never
     * reassigned after initAdapters.
     */
    private ArrayList<RelativeTimeItem> items;

    public FeedFragment()
    {
        // With atTop starting true, a first unforced setLoading(true) would return early, which is
        // why onFirstShow passes force.
        hasNewItems = false;
        itemIds = new ArrayList<>();
        atTop = true;
        playOnStart = false;
    }

    /**
     * The adapters are made once per fragment; each child (header, list, and the header's
     * new-items bar) is wired by attachChildFragment once its view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must precede child view creation: attachChildFragment reads adapter and newItemsInfo,
        // which initAdapters creates.
        initAdapters();
        // The second argument makes the callbacks recursive, so views created inside the header's
        // own child manager, such as the new-items bar, also reach attachChildFragment.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment createdFragment, @NonNull View v, @Nullable Bundle savedInstanceState)
            {
                attachChildFragment(createdFragment);
            }
        }, true);
    }

    /** The page: the header fragment above the card list fragment. */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        // Both children go in one transaction; createHeaderFragment also stores the new header in
        // childFragment, so each onCreateView replaces that reference.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.feed_header_container, createHeaderFragment())
                .replace(R.id.feed_list_container, new FeedListFragment())
                .commit();
        return view;
    }

    /**
     * Looks for the first BaseCard that FeedCardViewHolder reports as playing; if the player is in
     * state 2 or 3 it marks that card's label as loading, posts message 0 with the card to the
     * adapter's handler and disables the host toggle. Any other outcome clears the mark.
     */
    private void syncPlayingState()
    {
        boolean playing = false;
        try
        {
            for (RelativeTimeItem item : items)
            {
                if (item instanceof BaseCard)
                {
                    BaseCard card = (BaseCard) item;
                    if (FeedCardViewHolder.isCurrentlyPlaying(card))
                    {
                        // A matching card with any state other than 2 or 3 leaves playing false,
                        // so the mark is cleared below.
                        switch (PlayerManager.getInstance().getState())
                        {
                        case 2:
                        case 3:
                        {
                            playing = true;
                            adapter.loadingContentId = card.label;
                            FeedCardAdapter cardAdapter = adapter;
                            cardAdapter.handler.sendMessage(cardAdapter.handler.obtainMessage(0, card));
                            ((OnboardingHost) super.activity).getToggleState().enabled = false;
                            break;
                        }
                        default:
                            break;
                        }
                        // Only the first card matching the current playback is considered
                        break;
                    }
                }
            }
        }
        catch (NullPointerException e)
        {
            // Missing data is treated like having no playing card
        }
        // The adapter is redrawn here only in the not-playing case; in the playing case the update
        // goes through the adapter's handler message instead.
        if (!playing)
        {
            adapter.loadingContentId = null;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets atTop and updates the UI/backend accordingly.
     *
     * @param atTop   Whether the feed should be in top mode.
     * @param force   Whether to force this reset.
     */
    private void setLoading(boolean atTop, boolean force)
    {
        DebugLog.trace();
        // Repeating the current mode without force changes nothing, not even the adapter flags.
        if (this.atTop == atTop && !force)
        {
            DebugLog.trace();
            return;
        }
        // Stored before the adapter check, so the new mode is recorded even when there is no
        // adapter to update.
        this.atTop = atTop;
        if (adapter == null)
        {
            DebugLog.warn();
            return;
        }
        // The adapter's loading flag, preview flag and ad load all follow the mode, and the header
        // is told too.
        adapter.isLoadingContent = atTop;
        FeedCardAdapter feedAdapter = adapter;
        feedAdapter.setPreviewEnabled(atTop);
        feedAdapter.loadAd(((SectionedGroupAdapter) (feedAdapter)).context);
        childFragment.setAtTop(atTop);
        // Leaving top mode: an empty adapter asks the scheduler for the default refresh; otherwise
        // loadMoreItems, which now sees atTop false, asks syncFromServer. Example:
        // setLoading(false, false) with 5 cards shown ends in syncFromServer.
        if (!atTop)
        {
            if (adapter.getCount() == 0)
            {
                AppServices.getServiceContainer().trialAlarmScheduler.refreshDefault();
                return;
            } else
            {
                loadMoreItems();
                return;
            }
        }
        // Entering or forcing top mode with no cards also asks for the default refresh; with cards
        // it only redraws.
        if (adapter.getCount() == 0)
        {
            AppServices.getServiceContainer().trialAlarmScheduler.refreshDefault();
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks a card as previewing and sets the toggle to loading; onPlaybackReset undoes both.
     */
    @Override
    public final void onUrlAction(String contentId)
    {
        ToggleState toggleState = ((OnboardingHost)super.activity).getToggleState();
        if (toggleState != null)
        {
            toggleState.loading = true;
            toggleState.notifyChanged();
        }
        if (adapter != null)
        {
            adapter.previewContentId = contentId;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onViewAction(View view)
    {
        // Shows the host's context menu registered for the tapped view.
        super.activity.openContextMenu(view);
    }

    /**
     * The album navigation is queued through ActivityRunner whether or not the track is
     * restricted; the result only reports that isRestricted is false. A null track does nothing
     * and returns false.
     */
    private boolean openAlbumCard(final OfflineTrack offlinetrack)
    {
        if (offlinetrack != null)
        {
            ActivityRunner.runWhenReady(super.activity, new ActivityRunner.Action() {

                @Override
                public void onAction(Activity activity)
                {
                    DeepLinkNavigator.Builder.from(activity).withDeepLink(new AlbumDeepLink.Builder(offlinetrack.getAlbumId()).build()).navigate();
                }
            });
            if (!offlinetrack.isRestricted())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Queues navigation to a playlist deep link built from getId2; the result is true unless the
     * licence policy type is RESTRICTED.
     */
    private boolean openArtistCard(final PlaylistViewModel playlistviewmodel)
    {
        if (playlistviewmodel != null)
        {
            ActivityRunner.runWhenReady(super.activity, new ActivityRunner.Action() {

                @Override
                public void onAction(Activity activity)
                {
                    DeepLinkNavigator.Builder.from(activity).withDeepLink(new PlaylistDeepLink.Builder(playlistviewmodel.getId2()).build()).navigate();
                }
            });
            if (SessionManager2.getLicence().getPolicy().type != LicenceParser.Policy.Type.RESTRICTED)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Queues navigation to an album deep link built from the OfflineAlbum's getId2, with the same
     * licence-based result as openArtistCard.
     */
    private boolean openPlaylistCard(final OfflineAlbum offlinetrack2)
    {
        if (offlinetrack2 != null)
        {
            ActivityRunner.runWhenReady(super.activity, new ActivityRunner.Action() {

                @Override
                public void onAction(Activity activity)
                {
                    DeepLinkNavigator.Builder.from(activity).withDeepLink(new AlbumDeepLink.Builder(offlinetrack2.getId2()).build()).navigate();
                }
            });
            if (SessionManager2.getLicence().getPolicy().type != LicenceParser.Policy.Type.RESTRICTED)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Queues navigation to an artist deep link, with the same licence-based result.
     */
    private boolean openRadioCard(final ArtistData artistdata)
    {
        if (artistdata != null)
        {
            ActivityRunner.runWhenReady(super.activity, new ActivityRunner.Action() {

                @Override
                public void onAction(Activity activity)
                {
                    DeepLinkNavigator.Builder.from(activity).withDeepLink(new ArtistDeepLink.Builder(artistdata.getArtistId()).build()).navigate();
                }
            });
            if (SessionManager2.getLicence().getPolicy().type != LicenceParser.Policy.Type.RESTRICTED)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the open methods, navigates at once with the current activity instead of waiting
     * through ActivityRunner; a null artist is ignored.
     */
    private void sendRadioEvent(ArtistData artist)
    {
        if (artist != null)
        {
            DeepLinkNavigator.Builder.from(super.activity).withDeepLink(new ArtistDeepLink.Builder(artist.getArtistId()).build()).navigate();
        }
    }

    /**
     * Top mode makes this a no-op. resetFeed, onItemsLoaded and onRequest depend on that.
     */
    private void loadMoreItems()
    {
        if (!atTop)
        {
            AppServices.getServiceContainer().trialAlarmScheduler.syncFromServer();
        }
    }

    /**
     * Used as the page path that onFirstShow passes to the app index.
     */
    public final String getFeedPath()
    {
        return "/feed";
    }

    @Override
    public final boolean canPullToRefresh()
    {
        // False until the list fragment is attached, and false while the list reports itself
        // scrolled.
        return listFragment != null && !listFragment.scrolled;
    }

    protected final RecommendationsFragment createHeaderFragment()
    {
        childFragment = new RecommendationsFragment();
        return childFragment;
    }

    @Override
    protected final void registerListeners()
    {
        super.registerListeners();
        DebugLog.trace();
        // The same five listener pairs are removed in onHide, so these registrations last only
        // while the page is visible.
        playbackHelper.listener = this;
        PlayerController controller = playbackHelper;
        controller.favoriteTalkShowController.setListener(controller.episodeListener);
        controller.talkShowController.setListener(controller.lyricsListener);
        controller.albumController.addListener(controller.trackListener);
        controller.playlistController.addObserver(controller.trackListListener);
        controller.artistManager.addListener(controller.playlistListener);
        // Resyncs the playing highlight in case playback changed while listeners were detached.
        syncPlayingState();
        adapter.notifyDataSetChanged();
        // Consumed once: the flag is cleared even when ChannelFactory returns null and nothing
        // plays.
        if (playOnStart)
        {
            PlayableChannel channel = ChannelFactory.create(SessionManager2.getUserId(), AnalyticsConstants.AnalyticsCategory.feed_user_radio, "", false, false);
            if (channel != null)
            {
                PlayerManager.getInstance().play(channel);
            }
            playOnStart = false;
        }
    }

    /**
     * Creates the shared items list and an adapter over it, then registers this fragment with the
     * scheduler and the favourites controller; unregisterListeners removes those registrations.
     * Each call creates a fresh list and adapter.
     */
    public final void initAdapters()
    {
        DebugLog.trace();
        items = new ArrayList<>();
        // A boolean resource chooses between the simple and the typed card adapter; both receive
        // the same items list.
        if (super.activity.getResources().getBoolean(2131689477))
        {
            adapter = new FeedCardAdapterSimple(super.activity, items);
        } else
        {
            adapter = new TypedCardAdapter(super.activity, items);
        }
        newItemsInfo = new ObservableTrackList();
        // Casts the host to OnboardingHost, so a host of any other type throws ClassCastException
        // here.
        playbackHelper = new PlayerController(((OnboardingHost)super.activity).getPlaybackTarget());
        AppServices.getServiceContainer().trialAlarmScheduler.addListener(this);
        AppServices.getServiceContainer().favoriteTalkShowController.addListener(this);
    }

    /**
     * Wires each child by type when its view is created: the header gets the current mode, the
     * list gets the adapter, its shown state and an empty placeholder, and the new-items bar gets
     * the shared model.
     */
    protected final void attachChildFragment(Fragment fragment)
    {
        if (fragment instanceof RecommendationsFragment)
        {
            ((RecommendationsFragment)fragment).setAtTop(atTop);
            return;
        }
        if (fragment instanceof FeedListFragment)
        {
            listFragment = (FeedListFragment)fragment;
            FeedListFragment feedList = listFragment;
            FeedCardAdapter feedAdapter = adapter;
            // The list counts as shown only after onItemsLoaded has reported more pages.
            boolean listShown = hasNewItems;
            MessageFragment placeholder = new MessageFragment("");
            feedList.setListAdapter(feedAdapter);
            feedList.setListShown(listShown);
            feedList.emptyPlaceholder = placeholder;
            feedList.attachEmptyPlaceholder();
            return;
        }
        if (fragment instanceof NewRecommendationsFragment)
        {
            NewRecommendationsFragment newItemsFragment = (NewRecommendationsFragment)fragment;
            ObservableTrackList itemsInfo = newItemsInfo;
            String tag = NewRecommendationsFragment.TAG;
            DebugLog.trace();
            // The bar then registers its own observer and calls onChanged at once, so its label is
            // filled from whatever count the model already holds.
            newItemsFragment.model = itemsInfo;
            if (newItemsFragment.model != null)
            {
                try
                {
                    newItemsFragment.model.registerObserver(newItemsFragment.observer);
                    newItemsFragment.observer.onChanged();
                    return;
                }
                catch (Exception exception)
                {
                    // Any exception from registration ends the method without being rethrown.
                    return;
                }
            }
        }
    }

    protected final Drawable getPlaceholderDrawable()
    {
        // A solid drawable in a colour resource, used while card images load.
        return new ColorDrawable(ContextCompat.getColor(super.activity, 2131558411));
    }

    @Override
    public final void onTrackEvent(BaseCard card)
    {
        Activity activity = super.activity;
        if (card != null && activity != null) {
            // Ignored when the card is null or the fragment has no activity.
            card.openAlbum(activity);
        }
    }

    @Override
    public final void onHeaderAction(UserProfileModel albumModel)
    {
        if (albumModel != null)
        {
            // The model's numeric id is converted to a String to build the album deep link.
            DeepLinkNavigator.Builder.from(super.activity).withDeepLink(new AlbumDeepLink.Builder(String.valueOf(albumModel.getId())).build()).navigate();
        }
    }

    /**
     * The adapter's loading id becomes the extra id extraId, not the item.
     */
    @Override
    public final void onPlayRequested(DisplayItem displayItem, String extraId)
    {
        (new StringBuilder("onDownloadingContentStart contentId : ")).append(displayItem).append(", extraId : ").append(extraId);
        DebugLog.trace();
        adapter.loadingContentId = extraId;
        adapter.notifyDataSetChanged();
        // Both the playback presenter and the toggle are switched on; syncPlayingState or player
        // event 4 switches the toggle off again.
        PlaybackStatePresenter playbackPresenter = ((OnboardingHost)super.activity).playbackPresenter;
        if (playbackPresenter != null)
        {
            playbackPresenter.playbackState.setEnabled(true);
            playbackPresenter.playbackState.notifyChanged();
        }
        ToggleState toggleState = ((OnboardingHost)super.activity).getToggleState();
        if (toggleState != null)
        {
            toggleState.enabled = true;
            toggleState.notifyChanged();
        }
    }

    @Override
    public final void onContentAction(ArtistData artist)
    {
        // Action and change events both navigate to the artist, as does onContentRemoved.
        sendRadioEvent(artist);
    }

    @Override
    public final void onContentChanged(ArtistData artist)
    {
        sendRadioEvent(artist);
    }

    /**
     * itemIds is rebuilt from the same list so that onItemsLoaded deduplication and onItems
     * counting match the visible items. Duplicate labels in the input are kept.
     */
    private void replaceItems(@NonNull List<RelativeTimeItem> list)
    {
        // itemIds and items are refilled in the same order from the same list, keeping their
        // entries aligned.
        itemIds.clear();
        for (RelativeTimeItem item : list)
        {
            itemIds.add(item.label);
        }
        // Cleared and refilled in place because the adapter holds this list object.
        items.clear();
        items.addAll(list);
        ((FilteredListAdapter) (adapter)).isSorted = true;
        adapter.notifyDataSetChanged();
    }

    protected final void unregisterListeners()
    {
        DebugLog.trace();
        // Removes this fragment from three services, including talkShowController, which
        // initAdapters does not register with.
        AppServices.getServiceContainer().talkShowController.removeListener(this);
        AppServices.getServiceContainer().favoriteTalkShowController.removeListener(this);
        AppServices.getServiceContainer().trialAlarmScheduler.removeListener(this);
        if (adapter != null)
        {
            FeedCardAdapter feedAdapter = adapter;
            String tag = FeedCardAdapter.TAG;
            (new StringBuilder("AdCard, onDestroy :")).append(feedAdapter.facebookAd);
            DebugLog.trace();
            // The adapter's ad object is destroyed only if present, then cleared and its loading
            // flag reset so a second call skips it.
            if (feedAdapter.facebookAd != null)
            {
                feedAdapter.facebookAd.destroy();
                feedAdapter.facebookAd = null;
                feedAdapter.isAdLoading = false;
            }
        }
    }

    /**
     * An empty delivery only logs. Otherwise the header is told items loaded, and the whole list
     * is replaced when the adapter has no cards, has not displayed items yet, or items is empty.
     * Only a populated list goes on to the new-items check.
     */
    @Override
    public final void onItems(@NonNull List<RelativeTimeItem> newItems)
    {
        int newCount = 0;
        if (newItems.size() == 0)
        {
            DebugLog.trace();
        } else
        {
            childFragment.onItemsLoaded();
            if (adapter.getCount() == 0)
            {
                DebugLog.trace();
                replaceItems(newItems);
                return;
            }
            DebugLog.trace();
            if (!adapter.hasDisplayedItems)
            {
                DebugLog.trace();
                replaceItems(newItems);
                return;
            }
            DebugLog.trace();
            if (items.size() <= 0)
            {
                DebugLog.trace();
                replaceItems(newItems);
                return;
            }
            DebugLog.trace();
            // Example: current first item A at time 100, incoming [C at 120, A at 100, D at 110];
            // the first labels differ, and C and D are unknown and newer than 100, so newCount is
            // 2 and the bar shows 2.
            boolean firstItemChanged = true;
            RelativeTimeItem firstItem = items.get(0);
            if (newItems.size() > 0)
            {
                RelativeTimeItem newFirstItem = newItems.get(0);
                // A null first entry on either side leaves the first item counted as changed.
                if (newFirstItem != null && firstItem != null && newFirstItem.label.equals(firstItem.label))
                {
                    firstItemChanged = false;
                }
            }
            // Count the incoming items that are unknown and newer than the current first item
            for (RelativeTimeItem item : newItems)
            {
                // A null current first item means nothing is counted, so no bar is shown.
                if (!itemIds.contains(item.label) && firstItem != null && item.timestamp > firstItem.timestamp)
                {
                    newCount++;
                }
            }
            // An incoming list that starts with the current first label shows no bar, however many
            // newer items it holds; the items are not merged here in any case.
            if (newCount > 0 && firstItemChanged)
            {
                DebugLog.trace();
                // The incoming list is only parked in the model; the bar's click later passes it
                // to onRecommendationsClicked, which replaces the list with it.
                newItemsInfo.items = newItems;
                newItemsInfo.count = newCount;
                // Fires the bar's CountObserver, which posts to a main-thread handler that
                // rewrites the count label.
                newItemsInfo.notifyChanged();
                RecommendationsFragment recommendationsFragment = childFragment;
                String tag = RecommendationsFragment.TAG;
                DebugLog.trace();
                // Looks for the bar inside the header's child manager: it is created on first use
                // and shown again on later ones.
                Fragment fragment = recommendationsFragment.getChildFragmentManager().findFragmentById(2131755839);
                FragmentTransaction transaction = recommendationsFragment.getChildFragmentManager().beginTransaction();
                if (fragment == null)
                {
                    // Once its view is created, the recursive lifecycle callback from onCreate
                    // runs attachChildFragment and hands it newItemsInfo.
                    transaction.replace(2131755839, new NewRecommendationsFragment());
                } else
                {
                    transaction.show(fragment);
                }
                // commitAllowingStateLoss lets this run even after the activity state has been
                // saved.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    public final void onRefreshRequested(boolean topMode)
    {
        DebugLog.trace();
        // Not forced, so asking for the current mode again has no effect.
        setLoading(topMode, false);
    }

    @Override
    public final void onRequest(boolean success, BaseRequest request)
    {
        DebugLog.warn();
        if (success)
        {
            // Success in top mode shows the request's result; outside top mode it keeps loading,
            // and failure stops the header's loading indicator.
            if (atTop)
            {
                adapter.showResult(request);
                return;
            } else
            {
                loadMoreItems();
                return;
            }
        } else
        {
            childFragment.onLoadingStopped();
            adapter.notifyDataSetChanged();
            return;
        }
    }

    /**
     * Calling this starts a load after the last label as a side effect. It only does so outside
     * top mode and after onItemsLoaded has set hasNewItems.
     */
    @Override
    public final boolean hasMoreItems()
    {
        boolean hasMore;
        // Example: outside top mode with hasNewItems set and 3 items, the label of items[2] goes
        // to refreshForUser and true is returned.
        if (!atTop && hasNewItems && items.size() > 0)
        {
            int i = items.size() - 1;
            if (i >= 0 && i < items.size())
            {
                String lastLabel = items.get(i).label;
                DebugLog.trace();
                AppServices.getServiceContainer().trialAlarmScheduler.refreshForUser(lastLabel);
                hasMore = true;
            } else
            {
                hasMore = false;
            }
        } else
        {
            hasMore = false;
        }
        DebugLog.trace();
        return hasMore;
    }

    @Override
    public final void onItemsLoaded(boolean hasMore, List<RelativeTimeItem> list, boolean animationEnded)
    {
        // An empty page only calls loadMoreItems, which asks syncFromServer again outside top mode
        // and does nothing in top mode.
        if (list.size() == 0)
        {
            loadMoreItems();
            return;
        }
        // itemIds grows inside the loop, so repeats within one page are dropped too. Example:
        // itemIds [a, b] and a page [b, c, c] add only one c.
        for (RelativeTimeItem item : list)
        {
            String label = item.label;
            if (!itemIds.contains(label))
            {
                itemIds.add(label);
                items.add(item);
            }
        }

        DebugLog.trace();
        // The adapter gets the animation flag before it redraws.
        adapter.hasAnimationEnded = animationEnded;
        adapter.notifyDataSetChanged();
        // More pages set hasNewItems so hasMoreItems can fetch them; the last page tells the
        // header that loading is done.
        if (hasMore)
        {
            hasNewItems = true;
            return;
        } else
        {
            childFragment.onItemsLoaded();
            return;
        }
    }

    /**
     * The error, failure and load callbacks from the talk-show controller leave the feed
     * unchanged.
     */
    @Override
    public final void onTalkShowError(Show show, SpongeResult result)
    {
    }

    @Override
    public final void onFavoriteRemoveFailed(Show show)
    {
    }

    @Override
    public final void onTalkShowLoaded(Show show)
    {
    }

    @Override
    public final void onFavoriteRemoved(@NonNull Show show)
    {
        (new StringBuilder("onTalkShowFavoriteRemoved(): talkShow = ")).append(show);
        DebugLog.trace();
        if (adapter != null)
        {
            // Redraws so cards reflect the new favourite state; skipped when there is no adapter.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFavoriteAddFailed(Show show)
    {
    }

    @Override
    public final void onFavoriteAdded(@NonNull Show show)
    {
        (new StringBuilder("onTalkShowFavoriteAdded(): talkShow = ")).append(show);
        DebugLog.trace();
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onLoadingChanged(boolean tabsVisible)
    {
        Activity activity = super.activity;
        // Tab visibility is forwarded only when the host is a TabBarActivity.
        if ((Object) activity instanceof TabBarActivity)
        {
            ((TabBarActivity) (Object) activity).updateTabVisibility(tabsVisible);
        }
    }

    @Override
    public final void onItemAdded()
    {
        // This and the other bare change callbacks below only redraw and expect the adapter to
        // exist.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRemoved()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPlaylistAdded()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPlaylistRemoved()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onContentRemoved(ArtistData artist)
    {
        // A removal also navigates to the artist page, just as onContentAction does.
        sendRadioEvent(artist);
    }

    @Override
    public final void onPlaybackReset()
    {
        // Reverses onUrlAction: the toggle stops loading and no card stays marked as previewing.
        ToggleState toggleState = ((OnboardingHost)super.activity).getToggleState();
        if (toggleState != null)
        {
            toggleState.loading = false;
            toggleState.notifyChanged();
        }
        if (adapter != null)
        {
            adapter.previewContentId = null;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onAlbumRemoved()
    {
        adapter.notifyDataSetChanged();
    }

    public final void onPlayerIdle()
    {
    }

    public final void onTabReselected()
    {
        // Expects the list fragment to be attached already.
        listFragment.scrollToTop();
    }

    @Override
    public final void onAlbumAdded()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFavoritesLoaded()
    {
        adapter.notifyDataSetChanged();
    }

    /**
     * Resorts and redraws without clearing items, then loads more only outside top mode.
     */
    public final void resetFeed()
    {
        DebugLog.trace();
        ((FilteredListAdapter) (adapter)).isSorted = true;
        adapter.notifyDataSetChanged();
        loadMoreItems();
    }

    @Override
    protected final void onFirstShow()
    {
        super.onFirstShow();
        DebugLog.trace();
        // Forced so the mode is applied on first show even when it matches the initial true; top
        // mode is chosen unless the list exists and is scrolled.
        setLoading(listFragment == null || !listFragment.scrolled, true);
        // Paired with unregisterBus; EventBus throws if the same subscriber registers twice while
        // still registered.
        EventBus.getDefault().register(this);
        // The title comes from a FormattedText key and the path from getFeedPath.
        setPageLink(PageLink.create(FormattedText.of("title.homefeed").toString(), getFeedPath()));
    }

    /** Hands the page the user is viewing to the app index. */
    private void setPageLink(@NonNull PageLink link)
    {
        AppIndexerService.startView(super.activity, link.title, link.path);
    }

    @Override
    protected final void unregisterBus()
    {
        super.unregisterBus();
        DebugLog.trace();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Event 4 resyncs and disables the toggle, without a null check
     * on it; events 1, 3, 5 and 6 only resync; 2 and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerEvent event)
    {
        switch (event.type)
        {
        case 2: // '\002'
        default:
            return;

        case 4: // '\004'
            syncPlayingState();
            ToggleState toggleState = ((OnboardingHost)super.activity).getToggleState();
            toggleState.enabled = false;
            toggleState.notifyChanged();
            return;

        case 1: // '\001'
        case 3: // '\003'
        case 5: // '\005'
        case 6: // '\006'
            syncPlayingState();
            return;
        }
    }

    /**
     * Receives the list parked by onItems when the new-items bar is clicked, replaces the feed
     * with it and stops the header's loading indicator.
     */
    @Override
    public final void onRecommendationsClicked(@NonNull List<RelativeTimeItem> list)
    {
        replaceItems(list);
        childFragment.onLoadingStopped();
    }

    @Override
    public final void onTrackDownloaded(BaseCard card)
    {
        // Routes by item type to the open methods; a ContentPayload is routed by the card type
        // instead, and SHOWF builds a show deep link from the podcast key. The open methods'
        // results are not used here.
        Object item = card.getItem();
        if (item instanceof OfflineAlbum)
        {
            openPlaylistCard((OfflineAlbum)item);
        } else
        {
            if (item instanceof PlaylistViewModel)
            {
                openArtistCard((PlaylistViewModel)item);
                return;
            }
            if (item instanceof ArtistData)
            {
                openRadioCard((ArtistData)item);
                return;
            }
            if (item instanceof OfflineTrack)
            {
                openAlbumCard((OfflineTrack)item);
                return;
            }
            if (item instanceof ContentPayload)
            {
                ContentPayload payload = (ContentPayload)item;
                switch (card.getCardType())
                {
                case ARTF:
                    openRadioCard(payload.getTrack());
                    return;

                case ALBF:
                    openPlaylistCard(payload.getAlbum());
                    return;

                case PLSF:
                    openArtistCard(payload.getPlaylist());
                    return;

                case SNGF:
                    openAlbumCard(payload.trackRef);
                    return;

                case SHOWF:
                {
                    final Show show = payload.getPodcast();
                    if (show != null)
                    {
                        ActivityRunner.runWhenReady(super.activity, new ActivityRunner.Action() {

                            @Override
                            public void onAction(Activity activity)
                            {
                                DeepLinkNavigator.Builder.from(activity).withDeepLink(new DeepLink.Builder("show", show.getKey()).build()).navigate();
                            }
                        });
                        boolean favorite = show.favorite;
                        return;
                    }
                    break;
                }

                default:
                    return;
                }
            }
        }
    }

    /**
     * Starts playback rather than only testing it: each branch asks the PlayerController or the
     * player to play and yields an OfferTrigger when the licence blocks it. A trigger shows
     * LimitDialog and returns false; a null trigger, including a null or unrecognised item,
     * returns true.
     */
    @Override
    public final boolean isTrackPlayable(BaseCard basecard)
    {
        adapter.notifyDataSetChanged();
        PlayerController playercontroller = playbackHelper;
        Activity activity = super.activity;
        boolean hasMod = SessionManager2.getLicence().hasFeature(Licence.Feature.MOD);
        boolean hasRadio = SessionManager2.getLicence().hasFeature(Licence.Feature.RADIO);
        Object item = basecard.getItem();
        OfferTrigger offertrigger;
        if (item != null)
        {
            // This branch expects the item to be a ContentPayload and picks the play call by card
            // type; ARTF plays nothing.
            if (basecard instanceof MediaCardPresenter)
            {
                boolean modEnabled = SessionManager2.getLicence().hasFeature(Licence.Feature.MOD);
                boolean radioEnabled = SessionManager2.getLicence().hasFeature(Licence.Feature.RADIO);
                ContentPayload contentpayload = (ContentPayload)basecard.getItem();
                switch (basecard.getCardType())
                {
                case ARTF:
                    offertrigger = null;
                    break;

                case ALBF:
                    offertrigger = playercontroller.playAlbum(basecard, modEnabled, radioEnabled, contentpayload.getAlbum());
                    break;

                case PLSF:
                    offertrigger = playercontroller.playPlaylist(basecard, modEnabled, radioEnabled, contentpayload.getPlaylist());
                    break;

                case SNGF:
                    offertrigger = playercontroller.playTrack(basecard, modEnabled, radioEnabled, contentpayload.trackRef);
                    break;

                case RADF:
                    // Radio settings are filled once from the cached episode for radioId, with the
                    // payload's title and subtitle copied in; later calls reuse them. With both
                    // settings and radioId null, playRadio receives null.
                    if (contentpayload.settings == null && contentpayload.radioId != null)
                    {
                        contentpayload.settings = CneCache.getCachedEpisode(contentpayload.radioId);
                        contentpayload.settings.subtitle = contentpayload.radioSubtitle;
                        contentpayload.settings.title = contentpayload.radioTitle;
                    }
                    offertrigger = playercontroller.playRadio(basecard, radioEnabled, contentpayload.settings);
                    break;

                case SHOWF:
                    offertrigger = playercontroller.playShow(basecard, modEnabled, contentpayload.getPodcast());
                    break;

                case EPIF:
                    offertrigger = playercontroller.playSong(basecard, modEnabled, contentpayload.getProfile());
                    break;

                default:
                    offertrigger = null;
                    break;
                }
            } else
            if (item instanceof OfflineAlbum)
            {
                offertrigger = playercontroller.playAlbum(basecard, hasMod, hasRadio, (OfflineAlbum)item);
            } else
            if (item instanceof PlaylistViewModel)
            {
                offertrigger = playercontroller.playPlaylist(basecard, hasMod, hasRadio, (PlaylistViewModel)item);
            } else
            if (item instanceof OfflineTrack)
            {
                offertrigger = playercontroller.playTrack(basecard, hasMod, hasRadio, (OfflineTrack)item);
            } else
            if (item instanceof RadioMix)
            {
                offertrigger = playercontroller.playRadio(basecard, hasRadio, (RadioMix)item);
            } else
            if (item instanceof ArtistData)
            {
                ArtistData artistdata = (ArtistData)item;
                // With the RADIO feature the artist's channel is played directly; without it the
                // result is TRY_TO_PLAY_RADIO, so the dialog shows and false is returned.
                if (hasRadio)
                {
                    PlayableChannel channel = ChannelFactory.create(artistdata.getArtistId(), AnalyticsConstants.AnalyticsCategory.feed_smartradio, "", false, false);
                    if (channel != null)
                    {
                        PlayerManager.getInstance().play(channel);
                    }
                    offertrigger = null;
                } else
                {
                    offertrigger = OfferTrigger.TRY_TO_PLAY_RADIO;
                }
            } else
            if (item instanceof Show)
            {
                offertrigger = playercontroller.playShow(basecard, hasMod, (Show)item);
            } else
            if (item instanceof PlayableEpisode)
            {
                offertrigger = playercontroller.playSong(basecard, hasMod, (PlayableEpisode)item);
            } else
            {
                offertrigger = null;
            }
        } else
        {
            offertrigger = null;
        }
        if (offertrigger != null)
        {
            new LimitDialog(activity).show(null, offertrigger);
            return false;
        } else
        {
            return true;
        }
    }

    @Override
    protected final void onHide()
    {
        super.onHide();
        DebugLog.trace();
        // Undoes registerListeners pair by pair so the controller stops calling back while the
        // page is hidden.
        playbackHelper.listener = null;
        PlayerController controller = playbackHelper;
        controller.favoriteTalkShowController.removeListener(controller.episodeListener);
        controller.talkShowController.removeListener(controller.lyricsListener);
        controller.albumController.removeListener(controller.trackListener);
        controller.playlistController.removeObserver(controller.trackListListener);
        controller.artistManager.removeListener(controller.playlistListener);
    }

    public final boolean isEmptyViewShown()
    {
        return false;
    }

    public final Fragment getChildFragment()
    {
        return childFragment;
    }

    @Nullable
    protected final String getTrackingPath()
    {
        // Inside a TabBarActivity no tracking path is reported; elsewhere the feed path is.
        if ((Object) super.activity instanceof TabBarActivity)
        {
            return null;
        } else
        {
            return "/feed";
        }
    }

    @Override
    public final void onTrackSkipped(BaseCard card)
    {
        // Plays the card through the card itself with the current activity.
        card.play(super.activity);
    }

    @Nullable
    public final Title createTitleFragment()
    {
        // The title uses the same text key as the page link in onFirstShow.
        return new Title(FormattedText.of("title.homefeed"));
    }

    @Override
    public final void onTrackQueued(BaseCard card)
    {
        // Shows the card's menu; a null card is ignored.
        if (card != null)
        {
            card.showMenu(super.activity);
        }
    }

}
