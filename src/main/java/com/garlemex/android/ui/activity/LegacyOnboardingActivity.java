/*
 * Runs a four-step onboarding flow: welcome (page 0), genre grid (1), artist cards (2) and loading
 * (3). Each step swaps one fragment into R.id.fragment_wrapper, and nextStep advances through
 * them. The repository is registered only between onResume and onPause, and it reports results
 * through onGenresLoaded, onArtistsLoaded, onEmpty and onError; these fill the genreItems and
 * artistItems lists that the two adapters were built on. Each new fragment calls onInitFragment to
 * be handed its adapter, and choices are reported both as OnboardingEvent objects to the player
 * listener and as tracking events. The quit paths go through showLoading, which arms a two-count
 * latch and a background wait before finish. The lists, adapters, hasData and canFinish survive
 * configuration changes as the retained instance, while currentPage survives through the saved
 * bundle.
 */
package com.garlemex.android.ui.activity;

import deezer.android.app.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.appboy.Appboy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.Analytics;
import unnamed.SystemInfo;
import unnamed.AppServices;
import unnamed.ArtistAdapter;
import unnamed.ArtistCardFragment;
import unnamed.ArtistWithSimilar;
import unnamed.BaseApplication;
import unnamed.CatalogItem;
import unnamed.CheckableItemAdapter;
import unnamed.CustomGridFragment;
import unnamed.DebugLog;
import unnamed.DestroyableActivity;
import unnamed.ErrorProvider;
import unnamed.FormattedText;
import unnamed.GenreSuggestion;
import unnamed.GenreGridFragment;
import unnamed.GenreSuggestionItem;
import unnamed.HostConfig;
import unnamed.LegacyListener;
import unnamed.LegacyWrapper;
import unnamed.LogEvent;
import unnamed.LoadingStepFragment;
import unnamed.OnboardingCard;
import unnamed.OnboardingEvent;
import unnamed.OnboardingRepository;
import unnamed.OnboardingStepFragment;
import unnamed.PlayerListener;
import unnamed.PlayerManager;
import unnamed.RetainedFragment;
import unnamed.WelcomeStepFragment;

/**
 * Acts as the listener for the repository, every step fragment and the artist adapter, so load
 * results and user actions all land on the fields below; it expects int extras for type and
 * context in its launch intent.
 */
@Deprecated
public class LegacyOnboardingActivity extends AppCompatActivity implements LegacyListener, DestroyableActivity, RetainedFragment.OnboardingCallback, WelcomeStepFragment.WelcomeStepListener, LoadingStepFragment.LoadingStepListener, GenreGridFragment.GenreSelectionListener, OnboardingStepFragment.OnboardingListener, ArtistCardFragment.ArtistStepListener, ArtistAdapter.ActionListener {
    private static final String CLASS_NAME = LegacyOnboardingActivity.class.getCanonicalName();
    /**
     * Checkable view over genreItems; a genre counts as chosen when its wrapper's consumed flag is
     * set.
     */
    private CheckableItemAdapter genreAdapter;
    private List<LegacyWrapper> genreItems;
    /**
     * The same list object artistAdapter was built on, so onArtistsLoaded edits it in place rather
     * than replacing it.
     */
    private List<OnboardingCard> artistItems;
    private ArtistAdapter artistAdapter;
    private Fragment currentFragment;
    /**
     * Set once genres arrive and kept across configuration changes; while false, every onResume
     * asks the repository for genres again.
     */
    private boolean hasData = false;
    /**
     * Cleared when an artist request starts and set when a reply with non-null pages arrives;
     * onFinishRequested does nothing while it is false.
     */
    private boolean canFinish = false;
    /**
     * Set by the first back press and only ever assigned true, so on this instance every later
     * back press quits.
     */
    private boolean quitPending = false;
    /**
     * Set in onDestroy and read from the waiting thread in finishWhenLoaded, so a destroyed
     * activity is not finished again.
     */
    private boolean destroyed = false;
    /**
     * Keeps canLoadMoreArtists from starting a second request while one is pending; cleared by a
     * reply, an error or onPause.
     */
    private boolean artistsLoading = false;
    /**
     * Stays -1 until read from the extras; getTypeName and getContextName map only 1 and 2, so any
     * other value yields a null name, which suppresses most tracking.
     */
    private int onboardingType = -1;
    private int onboardingContext = -1;
    /**
     * Holds the showStep number of the visible step (0 to 3) and is written to the saved bundle so
     * a restore knows which step it is on.
     */
    private int currentPage = 0;
    /**
     * Paging position for artist requests, advanced by 10 on every reply.
     */
    private int offset = 0;
    private int totalCount = 0;
    /**
     * Reset to true by showStep and set false on restore, so onInitFragment sends display tracking
     * only for freshly shown steps.
     */
    private boolean trackDisplay = true;
    @Nullable
    private CountDownLatch loadLatch;
    private OnboardingRepository onboardingState;

    /**
     * Sends m_swipe_end with the like and dislike counts and why swiping ended; nothing is sent
     * unless both type and context map to names.
     */
    private static void trackSwipeEnd(int likedCount, int dislikedCount, String endOfSwipe, int onboardingType, int onboardingContext) {
        String type = getTypeName(onboardingType);
        String context = getContextName(onboardingContext);
        StringBuilder sb = new StringBuilder("trackSwipeEnd : ");
        sb.append(endOfSwipe);
        sb.append(", type : ");
        sb.append(type);
        sb.append(", context : ");
        sb.append(context);
        DebugLog.e();
        if ((type != null) && (context != null))
        {
            AppServices.getCurrentSession().logEventWithPairs("m_swipe_end", "end_of_swipe", endOfSwipe, "liked", String.valueOf(likedCount), "disliked", String.valueOf(dislikedCount), "type", type, "context", context, "onboarding_version", "2");
        }
    }

    /**
     * Runs on the UI thread, takes one count off the latch and then starts the wait. For example,
     * a latch of 2 from showLoading(true) drops to 1 here, and the finish waits for the next
     * countDownLoad.
     */
    static void countDownAndFinish(final LegacyOnboardingActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The choices are sent: one of the two counts the loading step waits for.
                activity.countDownLoad();
                finishWhenLoaded(activity);
            }
        });
    }

    /**
     * Reports a single like or dislike. Method 1 maps to click_button and 2 to swipe; any other
     * value leaves the selection type null, and null is passed on as the value.
     */
    private static void trackSwipeChoice(String choice, int selectionMethod, int onboardingType, int onboardingContext) {
        String type = getTypeName(onboardingType);
        String context = getContextName(onboardingContext);
        String selectionType = null;

        switch (selectionMethod) {
            case 1:
                selectionType = "click_button";
                break;
            case 2:
                selectionType = "swipe";
                break;
            default:
                break;
        }

        StringBuilder sb = new StringBuilder("trackLogSwipeChoice : ");
        sb.append(choice);
        sb.append(", type : ");
        sb.append(type);
        sb.append(", context : ");
        sb.append(context);
        sb.append(", selectionType : ");
        sb.append(selectionType);
        DebugLog.e();
        if ((type != null) && (context != null))
        {
            AppServices.getCurrentSession().logEventWithPairs("m_swipe_choice", "selection_type", selectionType, "choice", choice, "type", type, "context", context, "onboarding_version", "2");
        }
    }

    /**
     * With true, replaces the latch before the event is posted, so the dispatch counts down this
     * new latch rather than an older one. With false, the latch is left as it is, which on first
     * creation is null, so the finish does not wait.
     */
    private void showLoading(final boolean showLoadingStep) {
        DebugLog.e();

        if (showLoadingStep)
        {
            this.loadLatch = new CountDownLatch(2);
            showStep(3);
        }

        // The event's dispatch is what drives countDownAndFinish, so the activity is finished only
        // once the player listener dispatches it.
        BaseApplication.getApplicationComponent(this).getPlayerListener().onEvent2(new LogEvent() {
            @Override
            public void dispatch() {
                countDownAndFinish(LegacyOnboardingActivity.this);
            }
        });
    }

    /**
     * Static access to the latch for the background thread started by finishWhenLoaded.
     */
    static CountDownLatch getLoadLatch(LegacyOnboardingActivity activity) {
        return activity.loadLatch;
    }

    /**
     * Sends the given tag as the event name. The welcome step passes -1, so no selected pair is
     * sent; the genre step passes, for example, 3 selected genres, which sends selected=3.
     */
    private static void trackNextClicked(String tag, int onboadingType, int onboardingContext, int selectionCount) {
        String type = getTypeName(onboadingType);
        String context = getContextName(onboardingContext);
        StringBuilder sb = new StringBuilder("trackNextClickedTag : ");
        sb.append(tag);
        sb.append(", type : ");
        sb.append(type);
        sb.append(", context : ");
        sb.append(context);
        sb.append(", selectionCount : ");
        sb.append(selectionCount);
        DebugLog.e();
        if ((type != null) && (context != null))
        {
            // A negative count means no selection was made on this step
            if (selectionCount < 0) {
                AppServices.getCurrentSession().logEventWithPairs(tag, "type", type, "context", context, "onboarding_version", "2");
            }
            else {
                AppServices.getCurrentSession().logEventWithPairs(tag, "selected", String.valueOf(selectionCount), "type", type, "context", context, "onboarding_version", "2");
            }
        }
    }

    /**
     * Keeps only the wrappers whose consumed flag is set, so the full genreItems list can be
     * passed and only chosen genres are sent. The reply comes back in onArtistsLoaded or onError.
     */
    private void loadArtistsForSelection(List<? extends LegacyWrapper> genres, int offset) {
        List selectedList = new ArrayList();
        for (Object list : genres)
        {
            LegacyWrapper wrapper = (LegacyWrapper) list;
            if (wrapper.consumed) {
                selectedList.add(wrapper);
            }
        }
        // Both flags are set before the request, so a reply that arrives at once still finds them
        // in the requesting state and clears them.
        canFinish = false;
        artistsLoading = true;
        onboardingState.loadArtistsForGenres(selectedList, offset);
    }

    /**
     * Replaces the fragment, records the page and reports a display event to the player listener.
     * Any step number other than 1, 2 or 3 shows the welcome step as page 0.
     */
    private void showStep(int step) {
        // Lets the new fragment's onInitFragment send its display tracking even after a restore
        // had turned it off.
        trackDisplay = true;
        PlayerListener playerListener = BaseApplication.getApplicationComponent(this).getPlayerListener();
        switch (step) {
            case 1:
                currentFragment = new OnboardingStepFragment();
                currentPage = 1;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_wrapper, currentFragment).commit();
                playerListener.onItemChanged(new OnboardingEvent(
                        null,
                        OnboardingEvent.OnboardingAction.display,
                        OnboardingEvent.OnboardingStep.genre, -1, null, -1, null
                ));
                break;
            case 2:
                currentFragment = new ArtistCardFragment();
                currentPage = 2;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_wrapper, currentFragment).commit();

                playerListener.onItemChanged(new OnboardingEvent(
                        null,
                        OnboardingEvent.OnboardingAction.display,
                        OnboardingEvent.OnboardingStep.artist, -1, null, -1, null
                ));
                break;
            case 3:
                currentFragment = new LoadingStepFragment();
                currentPage = 3;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_wrapper, currentFragment).commit();

                playerListener.onItemChanged(new OnboardingEvent(
                        null,
                        OnboardingEvent.OnboardingAction.display,
                        OnboardingEvent.OnboardingStep.loading, -1, null, -1, null
                ));
                break;
            default:
                currentFragment = new WelcomeStepFragment();
                // The welcome fragment gets an empty arguments bundle.
                Bundle args = new Bundle();
                currentFragment.setArguments(args);
                currentPage = 0;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_wrapper, currentFragment).commit();

                playerListener.onItemChanged(new OnboardingEvent(
                        null,
                        OnboardingEvent.OnboardingAction.display,
                        OnboardingEvent.OnboardingStep.welcome, -1, null, -1, null
                ));
                break;
        }
    }

    /**
     * Waits on a new thread because await blocks, then returns to the UI thread to finish.
     */
    static void finishWhenLoaded(final LegacyOnboardingActivity activity) {
        DebugLog.e();
        new Thread() {
            @Override
            public void run() {
                // Waits for the loading animation as well, when the loading step is shown, then
                // leaves the onboarding.
                CountDownLatch latch = getLoadLatch(activity);
                if (latch != null) {
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        // An interrupted wait gives up on finishing.
                        return;
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been destroyed while the thread waited on the
                        // latch.
                        if (!activity.isDestroyedCompat()) {
                            activity.finish();
                        }
                    }
                });
            }
        }.start();
    }

    static Fragment getCurrentFragment(LegacyOnboardingActivity activity) {
        return activity.currentFragment;
    }

    /**
     * Maps 1 to artists and 2 to albums; any other value gives null, which callers mostly check
     * before tracking.
     */
    private static String getTypeName(int type) {
        switch (type) {
            case 1:
                return "artists";
            case 2:
                return "albums";
            default:
                return null;
        }
    }

    /**
     * Maps 1 to onboarding and 2 to push; any other value gives null.
     */
    private static String getContextName(int context) {
        switch (context) {
            case 1:
                return "onboarding";
            case 2:
                return "push";
            default:
                return null;
        }
    }

    static String getClassName() {
        return CLASS_NAME;
    }

    /**
     * Steps 0 to 1 to 2 to 3, and anything else wraps to 0; for example, from the genre page (1)
     * it returns 2.
     */
    private int nextStep() {
        switch (currentPage) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Prefetches when at most five unshown cards remain. For example, with 12 cards and 8 shown, 4
     * remain; if offset 10 is below a total of 30 and nothing is loading, the result is true.
     */
    private boolean canLoadMoreArtists() {
        return !artistsLoading && artistItems.size() - artistAdapter.shownCount <= 5 && offset < totalCount;
    }

    @Override
    public final boolean isDestroyedCompat() {
        return destroyed;
    }

    /**
     * The genres could not be loaded: the grid leaves its spinner for its empty view, and the next
     * resume asks again as hasData is still false.
     */
    @Override
    public final void onEmpty() {
        DebugLog.e();
        genreAdapter.notifyDataSetChanged();
    }

    /**
     * A batch of artists could not be loaded: the card step updates, and offers its done button
     * once the cards already there are gone.
     */
    @Override
    public final void onError() {
        DebugLog.e();
        // Clearing the flag lets the next like or dislike request the batch again.
        artistsLoading = false;
        artistAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onWelcomeNext() {
        // From the welcome page this leads to the genre step.
        int step = nextStep();
        showStep(step);
        trackNextClicked("m_swipe_welcome_next_click", onboardingType, onboardingContext, -1);
    }

    @Override
    public final void toggleGenre(int position) {
        DebugLog.e();

        // The position indexes genreAdapter; flipping consumed is what later decides which genres
        // loadArtistsForSelection sends.
        LegacyWrapper wrapper = (LegacyWrapper) genreAdapter.getItem(position);
        wrapper.consumed = !wrapper.consumed;
        genreAdapter.notifyDataSetChanged();
    }

    /**
     * Checks for a prefetch first, then tracks the choice, then reports a ban for the card at this
     * position.
     */
    public final void onDislike(int position, int selectionMethod) {
        DebugLog.e();
        if (canLoadMoreArtists()) {
            loadArtistsForSelection(genreItems, offset);
        }

        trackSwipeChoice("dislike", selectionMethod, onboardingType, onboardingContext);
        // Positions at or past the adapter count send tracking but no ban event.
        if (position < artistAdapter.getCount()) {
            OnboardingCard card = (OnboardingCard) artistAdapter.getItem(position);
            // The ban is reported only when the adapter finds a card for this card's pageIndex;
            // that card's id goes into the event next to the adapter page, the card index and the
            // payload.
            OnboardingCard leader = artistAdapter.findPageLeader(card.pageIndex);
            if (leader != null)
            {
                PlayerListener playerListener = BaseApplication.getApplicationComponent(this).getPlayerListener();
                OnboardingEvent event = new OnboardingEvent(card.item.id, OnboardingEvent.OnboardingAction.ban, OnboardingEvent.OnboardingStep.artist, artistAdapter.page, leader.item.id, card.cardIndex, card.item.payload);
                playerListener.onItemChanged(event);
            }
        }
    }

    /**
     * Each step fragment calls this once it is created, so that it gets the shared adapters and so
     * the display tracking tag is chosen here. The genre grid branch sets no tag, so it sends no
     * display tracking.
     */
    @Override
    public final void onInitFragment(Fragment fragment) {
        StringBuilder sb = new StringBuilder("onInitFragment class : ");
        sb.append(fragment.getClass());
        DebugLog.e();

        String tag = null;
        if ((fragment instanceof WelcomeStepFragment)) {
            tag = "m_swipe_welcome_display";
        } else if ((fragment instanceof OnboardingStepFragment)) {
            OnboardingStepFragment onboardingStepFragment = (OnboardingStepFragment) fragment;
            CheckableItemAdapter adapter = genreAdapter;

            // The genre step shares the one genreAdapter, so selections made earlier stay visible
            // in it.
            onboardingStepFragment.store = adapter;
            if (adapter != null)
            {
                try
                {
                    String logTag = OnboardingStepFragment.TAG;
                    DebugLog.e();
                    onboardingStepFragment.store.registerDataSetObserver(onboardingStepFragment.scrollHelper);
                } catch (Exception e) {}
            }
            tag = "m_swipe_genre_display";
        } else if ((fragment instanceof GenreGridFragment)) {
            CustomGridFragment gridFragment = (GenreGridFragment) fragment;
            ListAdapter adapter = genreAdapter;
            // Text shown in the grid's empty view when no genres can be shown.
            CharSequence empty_text = FormattedText.of("nodata.items");

            gridFragment.adapter = adapter;
            gridFragment.updateEmptyState();
            if (adapter != null) {
                try {
                    adapter.registerDataSetObserver(gridFragment.observer);
                } catch (IllegalStateException e) {}
            }

            if ((adapter instanceof ErrorProvider))
            {
                gridFragment.errorProvider = ((ErrorProvider) adapter);
                // An adapter already in error is told to redraw, so the grid shows its error state
                // at once.
                if ((gridFragment.errorProvider.hasError()) && ((adapter instanceof BaseAdapter))) {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
            }

            gridFragment.setShowGrid(false);
            gridFragment.emptyText = empty_text;
            gridFragment.updateEmptyState();
            gridFragment.emptyImage = R.drawable.ic_error_tuto;
            gridFragment.updateEmptyState();

            // Genres may already be in the list, for example after a configuration change kept it,
            // so the grid is refreshed to show them.
            if (genreItems.size() > 0) {
                genreAdapter.notifyDataSetChanged();
            }

        } else if ((fragment instanceof ArtistCardFragment))
        {
            ArtistCardFragment cardFragment = (ArtistCardFragment) fragment;

            ArtistAdapter adapter = artistAdapter;

            String logTag = ArtistCardFragment.TAG;
            DebugLog.e();
            cardFragment.adapter = adapter;
            if (cardFragment.adapter != null) {
                cardFragment.adapter.registerDataSetObserver(cardFragment.dataSetObserver);
            }
            // Needs the fragment's view to exist already, so the card fragment must call back only
            // after its view is created.
            cardFragment.getView().getViewTreeObserver().addOnGlobalLayoutListener(cardFragment.layoutListener);
            cardFragment.updateArtistCount();

            tag = "m_swipe_artist_display";
        } else if ((fragment instanceof LoadingStepFragment)) {
            tag = "m_swipe_load_display";
        }

        // Display events are only sent on first creation, not after a restore
        if ((tag != null) && (trackDisplay)) {
            int type = onboardingType;
            int context = onboardingContext;
            String typeName = getTypeName(type);
            String contextName = getContextName(context);
            if ((typeName != null) && (contextName != null)) {
                AppServices.getCurrentSession().logEventWithPairs(tag, "type", typeName, "context", contextName, "onboarding_version", "2");
            }
        }
    }

    /**
     * The list is cleared and refilled in place, because genreAdapter was built on this same list.
     * Every GenreSuggestion must also be a GenreSuggestionItem, or the cast fails. hasData stops onResume from
     * loading again.
     */
    @Override
    public final void onGenresLoaded(List<GenreSuggestion> genres) {
        DebugLog.e();

        hasData = true;
        genreItems.clear();
        for (GenreSuggestion item : genres) {
            // Each GenreSuggestion is cast to GenreSuggestionItem for the wrapper.
            LegacyWrapper genreItemWrapper = new LegacyWrapper((GenreSuggestionItem) item);
            genreItems.add(genreItemWrapper);
        }
        genreAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the loading flag, stores the total and moves offset on by 10, even when pages are
     * null. With pages, it drops the cards already shown, renumbers the rest, appends the new
     * cards and refreshes the adapter.
     */
    @Override
    public final void onArtistsLoaded(List<ArtistWithSimilar> artistPages, int total) {
        DebugLog.e();

        artistsLoading = false;
        totalCount = total;
        offset += 10;
        if (artistPages != null)
        {
            canFinish = true;

            // Drop the cards that were already shown
            int shownCount = Math.min(artistItems.size(), artistAdapter.shownCount);
            DebugLog.e();
            for (int i = 0; i < shownCount; i++) {
                artistItems.remove(0);
            }

            // Renumber the remaining cards page by page
            int i = -1;
            // shownCount is reused from here on to hold the previous card's original pageIndex.
            shownCount = -1;
            int j = 0;
            int cardCount = artistItems.size();
            if (cardCount > 0) {
                for (int k = 0; k < cardCount; k++)
                {
                    OnboardingCard card = artistItems.get(k);
                    int cardPage = shownCount;
                    // A new original page starts a new page ordinal and restarts the card
                    // position. For example, remaining original pages 4, 4, 5 become positions
                    // (0,0), (0,1), (1,0).
                    if (card.pageIndex != shownCount)
                    {
                        cardPage = card.pageIndex;
                        i++;
                        j = 0;
                    }
                    card.setPosition(i, j);
                    j++;
                    shownCount = cardPage;
                }
            }

            if (artistItems.size() > 0)
            {
                // The last remaining card's pageIndex, as left by setPosition, is the base for the
                // new pages; with no cards the base is -1.
                shownCount = artistItems.get(artistItems.size() - 1).pageIndex;
            } else {
                shownCount = -1;
            }

            // Append the new artists after the last remaining page, skipping duplicates
            int page = 0;
            i = shownCount;
            j = artistPages.size();
            for (shownCount = page; shownCount < j; shownCount++) {
                ArtistWithSimilar pageItem = artistPages.get(shownCount);
                int size = pageItem.artists.size();
                for (int card = 0; card < size; card++)
                {
                    CatalogItem catalogItem = pageItem.artists.get(card);
                    if (!(artistAdapter.containsId(catalogItem.id))) {
                        // New page p gets pageIndex base+p+1; for example, with base 1, two new
                        // pages get 2 and 3, and with no cards left they start at 0. The card
                        // index is its place in the reply, so skipped duplicates leave gaps.
                        OnboardingCard onboardingCard = new OnboardingCard(catalogItem, shownCount + i + 1, card);
                        artistItems.add(onboardingCard);
                    }
                }
            }

            artistAdapter.refresh(0);
            artistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports a like for every selected genre and then a next event, even with nothing selected.
     * The step advances only when at least one genre is chosen, and the artists are then requested
     * from offset 0.
     */
    public final void onGenreNext() {
        List selectedItems = genreAdapter.getSelectedItems();
        int genreSize = selectedItems.size();
        boolean hasSelection = genreSize != 0;
        DebugLog.e();

        int size = selectedItems.size();
        PlayerListener playerListener = BaseApplication.getApplicationComponent(this).getPlayerListener();
        OnboardingEvent onboardingEvent;
        for (int i = 0; i < size; i++) {
            // Compiles only because LegacyWrapper is a GenreSuggestionItem, which gives the id and
            // json used below.
            GenreSuggestionItem genreItem = (LegacyWrapper) selectedItems.get(i);
            onboardingEvent = new OnboardingEvent(
                    genreItem.id,
                    OnboardingEvent.OnboardingAction.like,
                    OnboardingEvent.OnboardingStep.genre, -1, null, -1, genreItem.json
            );
            playerListener.onItemChanged(onboardingEvent);
        }

        onboardingEvent = new OnboardingEvent(
                null,
                OnboardingEvent.OnboardingAction.next,
                OnboardingEvent.OnboardingStep.genre, -1, null, -1, null
        );
        playerListener.onItemChanged(onboardingEvent);
        if (hasSelection)
        {
            loadArtistsForSelection(selectedItems, 0);
            int nextStep = nextStep();
            showStep(nextStep);
            trackNextClicked("m_swipe_genre_next_click", onboardingType, onboardingContext, size);
        }
    }

    /**
     * Plays a preview for the card at this position, using a URL built from the card's md5, and
     * marks the adapter as previewing so the cards redraw. Positions outside the adapter's cards
     * are ignored.
     */
    public final void playPreview(int position) {
        ArtistAdapter artistAdapter = this.artistAdapter;
        String logTag = ArtistAdapter.TAG;
        DebugLog.e();
        if ((position >= 0) && (position < artistAdapter.cards.size())) {
            OnboardingCard card = artistAdapter.cards.get(position);
            String url = HostConfig.getPreviewUrl(card.item.md5);
            artistAdapter.soundPlayerManager.play(url, card.item.name, false);
            artistAdapter.previewing = true;
            artistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirrors onDislike but reports a like: a prefetch check, then tracking, then an event tied to
     * the card found for this card's pageIndex.
     */
    public final void onLike(int position, int selectionMethod) {
        DebugLog.e();
        if (canLoadMoreArtists()) {
            loadArtistsForSelection(genreItems, offset);
        }

        trackSwipeChoice("like", selectionMethod, onboardingType, onboardingContext);

        if (position < artistAdapter.getCount()) {
            OnboardingCard card = ((OnboardingCard) artistAdapter.getItem(position));
            OnboardingCard leader = artistAdapter.findPageLeader(card.pageIndex);
            if (leader != null)
            {
                PlayerListener listener = BaseApplication.getApplicationComponent(this).getPlayerListener();

                OnboardingEvent event = new OnboardingEvent(
                        card.item.id,
                        OnboardingEvent.OnboardingAction.like,
                        OnboardingEvent.OnboardingStep.artist,
                        artistAdapter.page,
                        leader.item.id,
                        card.cardIndex,
                        card.item.payload
                );
                listener.onItemChanged(event);
            }
        }
    }

    @Override
    public final void onLoadRequested() {
        DebugLog.e();
        showLoading(true);
    }

    @Override
    public final void onRetryRequested() {
        // Retry leaves in the same way as a load request.
        DebugLog.e();
        showLoading(true);
    }

    @Override
    public final void onFinishRequested() {
        DebugLog.e();
        // While a batch is loading, or before the first one arrives, finishing is ignored.
        if (canFinish) {
            showLoading(true);
            trackSwipeEnd(artistAdapter.likedCount, artistAdapter.dislikedCount, "finished", onboardingType, onboardingContext);
        }
    }

    @Override
    public final void onLeftRequested() {
        // Unlike onFinishRequested, leaving from the card step does not wait for canFinish.
        DebugLog.e();
        showLoading(true);
        trackSwipeEnd(artistAdapter.likedCount, artistAdapter.dislikedCount, "click_left", onboardingType, onboardingContext);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation pair is applied on every finish, including the one run from
        // finishWhenLoaded.
        overridePendingTransition(2131034136, 2131034148);
    }

    @Override
    public final void onStepClosed() {
    }

    /**
     * Turns swiping back on after onPause turned it off.
     */
    public final void enableCards() {
        DebugLog.e();
        artistAdapter.setInteractive(true);
    }

    /**
     * Takes one of the latch's two counts; it does nothing when no latch exists yet.
     */
    public final void countDownLoad() {
        DebugLog.e();
        if (loadLatch != null)
        {
            loadLatch.countDown();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored on the loading step, because leaving is already under way there.
        if (currentPage == 3)
        {
            DebugLog.e();
            return;
        }

        // The first back press only shows a confirmation, the second one quits
        if (quitPending)
        {
            String typeName = getTypeName(onboardingType);
            String contextName = getContextName(onboardingContext);
            // The step reported comes from currentPage: 0 is welcome, 1 is genre and 2 is choice.
            // The type and context names are sent even when null.
            if (currentPage == 0)
            {
                AppServices.getCurrentSession().logEventWithPairs("m_swipe_left", "step", "welcome", "type", typeName, "context", contextName, "onboarding_version", "2");
                StringBuilder sb = new StringBuilder("logQuitOnBackPressed :step : welcome, type : ");
                sb.append(typeName);
                sb.append(", context : ");
                sb.append(contextName);
                DebugLog.e();
            } else if (currentPage == 1)
            {
                List list = genreAdapter.getSelectedItems();

                int size = 0;
                // A null selection list is reported as 0 selected.
                if (list != null) {
                    size = list.size();
                }
                StringBuilder sb = new StringBuilder("logQuitOnBackPressed step genre, type : ");
                sb.append(typeName);
                sb.append(", context : ");
                sb.append(contextName);
                sb.append(", selectionCount : ");
                sb.append(size);
                DebugLog.e();
                AppServices.getCurrentSession().logEventWithPairs("m_swipe_left", "selected", String.valueOf(size), "step", "genre", "type", typeName, "context", contextName, "onboarding_version", "2");
            } else {
                StringBuilder sb = new StringBuilder("logQuitOnBackPressed step choice, type : ");
                sb.append(typeName);
                sb.append(", context : ");
                sb.append(contextName);

                DebugLog.e();

                AppServices.getCurrentSession().logEventWithPairs("m_swipe_left", "liked", String.valueOf(artistAdapter.likedCount), "disliked", String.valueOf(artistAdapter.dislikedCount), "step", "choice", "type", typeName, "context", contextName, "onboarding_version", "2");
            }

            // Quitting goes through the loading step and the latch, like the other exits.
            showLoading(true);
        } else {
            Toast.makeText(getApplicationContext(), FormattedText.of("onboarding.cancel.confirmation"), Toast.LENGTH_SHORT).show();

            quitPending = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.e();

        super.onCreate(savedInstanceState);
        if (!(SystemInfo.isTablet())) {
            // On phones the screen is held in portrait.
            setRequestedOrientation(1);
        }

        // The repository is marked enabled for as long as this activity lives; onDestroy clears
        // the flag.
        AppServices.getServiceContainer().onboardingRepository.enabled = true;

        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        // With no extras, the activity finishes at once; showLoading(false) still posts the
        // leaving event, and no latch exists to wait on.
        if (args == null)
        {
            DebugLog.e();
            showLoading(false);
            finish();
            return;
        }

        onboardingType = args.getInt("onboarding_extra_type_key");
        onboardingContext = args.getInt("onboarding_extra_context_key");
        // Invalid type or context posts the leaving event without finishing here; once that event
        // is dispatched, the finish follows with no wait, since no latch exists.
        if ((onboardingType <= 0) || (onboardingContext <= 0)) {
            DebugLog.e();
            showLoading(false);
        }

        setContentView(R.layout.layout_tuto);
        onboardingState = AppServices.getServiceContainer().onboardingRepository;
        // The retained list is read by position, so these indices must match the order in
        // onRetainCustomNonConfigurationInstance.
        List<Object> configuration = (List<Object>) getLastCustomNonConfigurationInstance();
        if (configuration == null)
        {
            genreItems = new ArrayList<>();
            genreAdapter = new CheckableItemAdapter(genreItems);
            artistItems = new ArrayList<>();
            artistAdapter = new ArtistAdapter(getApplicationContext(), artistItems, this);
        } else {
            hasData = ((Boolean) configuration.get(0));
            genreAdapter = ((CheckableItemAdapter) configuration.get(1));
            genreItems = ((List<LegacyWrapper>) configuration.get(2));
            canFinish = ((Boolean) configuration.get(3));
            artistItems = ((List<OnboardingCard>) configuration.get(4));
            artistAdapter = ((ArtistAdapter) configuration.get(5));
        }

        // A fresh start shows the welcome step. On restore the fragment manager brings back the
        // fragment, so only the page is read, and display tracking is turned off.
        if (savedInstanceState == null) {
            showStep(0);
        } else {
            currentPage = savedInstanceState.getInt("onboarding_page_key", 0);
            trackDisplay = false;
        }

        // The repository is marked dismissed as soon as the onboarding opens.
        AppServices.getServiceContainer().onboardingRepository.dismissed = true;
        overridePendingTransition(2131034146, 2131034136);
    }

    @Override
    protected void onDestroy() {
        DebugLog.e();
        // Clears the flag onCreate set, and marks the activity destroyed before the waiting thread
        // can finish it.
        AppServices.getServiceContainer().onboardingRepository.enabled = false;

        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.e();
        onboardingState.unregisterListener(this);
        // A reply that comes while paused is not delivered, so the next swipe asks again.
        artistsLoading = false;
        // Cards stay disabled until enableCards is called after the return.
        artistAdapter.setInteractive(false);
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onResume() {
        super.onResume();
        DebugLog.e();

        onboardingState.registerListener(this);
        // A failed genre load is retried on every resume until onGenresLoaded sets hasData.
        if (!hasData) {
            onboardingState.loadGenres();
        }
        PlayerManager.getInstance().onActivityResumed();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        DebugLog.e();
        ArrayList<Object> retainedState = new ArrayList<>();
        retainedState.add(hasData);
        retainedState.add(genreAdapter);
        retainedState.add(genreItems);
        retainedState.add(canFinish);
        retainedState.add(artistItems);
        retainedState.add(artistAdapter);
        return retainedState;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the page goes into the bundle, so after a restore without retained state the lists
        // start empty and genres are loaded again.
        outState.putInt("onboarding_page_key", currentPage);
        StringBuilder sb = new StringBuilder("onSaveInstanceState page : ");
        sb.append(currentPage);
        DebugLog.e();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.trackScreen("onboarding");
        // The session opened here is closed in onStop, so the two stay paired with the visible
        // lifetime.
        Appboy.getInstance(this).openSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Appboy.getInstance(this).closeSession(this);
    }

}
