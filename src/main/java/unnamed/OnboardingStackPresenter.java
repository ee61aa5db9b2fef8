package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The artist stack step of the new onboarding: loads the artists of the channels picked on the
 * list step and lets the user like or pass them one card at a time. The step can end once
 * {@link #MIN_LIKES} artists are liked, or when no card is left.
 */
public final class OnboardingStackPresenter implements OnboardingContract.StackPresenter {

    /** How many artists the user is asked to like. */
    static final int MIN_LIKES = 3;

    /** A little longer than the swipe animation of the stack view. */
    private static final long SWIPE_DELAY_MS = 350L;

    private static final String KEY_INDEX = "onboarding_stack_index_key";
    private static final String KEY_LIKED = "onboarding_stack_liked_key";
    private static final String KEY_LAST_SWIPE_PENDING = "onboarding_stack_last_swipe_pending_key";

    @NonNull
    private final OnboardingContract.StackView view;
    @NonNull
    private final OnboardingState state;
    @NonNull
    private final OnboardingNavigator navigator;
    @NonNull
    private final CatalogSource repository;
    @NonNull
    private final ObjectMapperProvider mapperProvider;
    @NonNull
    private final SchedulerProvider schedulers;
    @NonNull
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @Nullable
    private List<OnboardingStackItem> items;

    /** The card on top of the stack. */
    private int index;

    private int likedCount;

    /** The last card was swiped off but the step was not ended yet. */
    private boolean lastSwipePending;

    public OnboardingStackPresenter(@NonNull OnboardingContract.StackView view, @NonNull OnboardingState state,
        @NonNull OnboardingNavigator navigator, @NonNull CatalogSource repository, @NonNull Context context,
        @NonNull ObjectMapperProvider mapperProvider, @NonNull MusicPlayer imageLoader,
        @NonNull SchedulerProvider schedulers) {
        this.view = view;
        this.state = state;
        this.navigator = navigator;
        this.repository = repository;
        this.mapperProvider = mapperProvider;
        this.schedulers = schedulers;
        this.index = state.savedState.getInt(KEY_INDEX, 0);
        this.likedCount = state.savedState.getInt(KEY_LIKED, 0);
        this.lastSwipePending = state.savedState.getBoolean(KEY_LAST_SWIPE_PENDING, false);
    }

    @Override
    public void start() {
        if (items == null) {
            load();
        } else {
            showItems(items);
        }
    }

    @Override
    public void stop() {
        subscriptions.clear();
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putInt(KEY_INDEX, index);
        outState.putInt(KEY_LIKED, likedCount);
        outState.putBoolean(KEY_LAST_SWIPE_PENDING, lastSwipePending);
    }

    @Override
    public void retry() {
        load();
    }

    private void load() {
        subscriptions.clear();
        view.showLoading();
        view.setLoading(true);
        subscriptions.add(repository.fetchByIds(navigator.getChannelIds())
            .map(outcome -> parseArtists(mapperProvider.getObjectMapper(), outcome.getLabel()))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(loaded -> {
                view.setLoading(false);
                if (loaded.isEmpty()) {
                    view.showError(3);
                    return;
                }
                items = loaded;
                showItems(loaded);
            }, error -> {
                DebugLog.logException(error);
                view.setLoading(false);
                view.showError(2);
            }));
    }

    private void showItems(@NonNull List<OnboardingStackItem> loaded) {
        view.setItems(loaded);
        view.setCurrentIndex(index);
        view.setMessage(StringUtils.trimToString(FormattedText.of("onboarding.artistsstep.text")));
        view.setActionLabel(remainingLikes());
        view.setActionsVisible(true);
        view.showContent();
        view.enableSwipe();
        view.enableTouch();
        if (lastSwipePending) {
            lastSwipePending = false;
            onStepDone();
        }
    }

    /** Reads the "data" array of the answer into artist cards. */
    @NonNull
    static List<OnboardingStackItem> parseArtists(@NonNull ObjectMapper mapper, @Nullable String json) throws Exception {
        final List<OnboardingStackItem> artists = new ArrayList<>();
        if (json == null) {
            return artists;
        }
        final JsonNode data = mapper.readTree(json).path("data");
        for (JsonNode node : data) {
            artists.add(mapper.treeToValue(node, OnboardingItem.class));
        }
        return artists;
    }

    private int remainingLikes() {
        return Math.max(0, MIN_LIKES - likedCount);
    }

    @Override
    public void onItemLiked(int position) {
        onItemChosen(position, true);
    }

    @Override
    public void onItemPassed(int position) {
        onItemChosen(position, false);
    }

    /**
     * Records the choice of the top card, swipes it off and shows the next one. A choice for
     * another card than the top one (a late touch) is ignored.
     */
    private void onItemChosen(int position, boolean liked) {
        if (items == null || position != index || index >= items.size()) {
            return;
        }
        final OnboardingStackItem item = items.get(position);
        navigator.addEvent(new OnboardingEvent(item.getId(), null,
            liked ? OnboardingEvent.OnboardingAction.like : OnboardingEvent.OnboardingAction.ban,
            OnboardingEvent.OnboardingStep.artist, 0, null, position, null));
        if (liked) {
            likedCount++;
            view.animateLike(true);
        } else {
            view.animateDislike(true);
        }
        index = position + 1;
        view.setCurrentIndex(index);
        view.setActionLabel(remainingLikes());
        lastSwipePending = index >= items.size();
        subscriptions.add(Completable.timer(SWIPE_DELAY_MS, TimeUnit.MILLISECONDS, schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(() -> {
                lastSwipePending = false;
                view.disableButtons();
                if (index >= items.size()) {
                    // No card left: the step is over.
                    onStepDone();
                } else {
                    view.enableSwipe();
                    view.enableTouch();
                }
            }));
    }

    @Override
    public void onActionClicked() {
        if (remainingLikes() == 0) {
            onStepDone();
        }
    }

    private void onStepDone() {
        navigator.addEvent(OnboardingEvent.create(OnboardingEvent.OnboardingAction.next,
            OnboardingEvent.OnboardingStep.artist));
        navigator.onStepDone(state.pageType);
    }
}
