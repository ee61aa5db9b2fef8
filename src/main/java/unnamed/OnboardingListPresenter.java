/*
 * The constructor restores earlier picks from state.savedState, and start either loads the
 * channels or redraws the list it already has. A load fetches through the repository, parses the
 * answer's data array, and hands the result to the view on the main thread. Toggles update
 * selectedIds, queue a like or ban event with the navigator and enable the title once something is
 * picked. A click on the title hands the picks to the navigator in pick order and ends the step;
 * stop drops a pending fetch.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The channel list step of the new onboarding: loads the channels offered to the user, keeps the
 * ones the user toggles on, and goes on to the artist stack with them once at least one is picked.
 */
public final class OnboardingListPresenter implements OnboardingContract.ListPresenter {

    /**
     * The Bundle key saveState writes the picks under and the constructor reads them back from.
     */
    private static final String KEY_SELECTED_IDS = "onboarding_list_selected_ids_key";

    @NonNull
    private final OnboardingContract.ListView view;
    @NonNull
    private final OnboardingState state;
    @NonNull
    private final OnboardingNavigator navigator;
    @NonNull
    private final CatalogSource repository;
    @NonNull
    private final ObjectMapperProvider mapperProvider;

    /** The ids picked, in the order they were picked. */
    @NonNull
    private final LinkedHashSet<String> selectedIds = new LinkedHashSet<>();

    /**
     * Stays null until a load succeeds; start checks it to skip a second fetch.
     */
    @Nullable
    private List<OnboardingListItem> items;

    @Nullable
    private Disposable subscription;

    public OnboardingListPresenter(@NonNull OnboardingContract.ListView view, @NonNull OnboardingState state,
        @NonNull OnboardingNavigator navigator, @NonNull CatalogSource repository, @NonNull Context context,
        @NonNull ObjectMapperProvider mapperProvider) {
        this.view = view;
        this.state = state;
        this.navigator = navigator;
        this.repository = repository;
        this.mapperProvider = mapperProvider;
        // The list is null on a first visit, when nothing has been saved yet.
        final ArrayList<String> saved = state.savedState.getStringArrayList(KEY_SELECTED_IDS);
        if (saved != null) {
            selectedIds.addAll(saved);
        }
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
        // A fetch disposed before it returns never sets items, so the next start loads again.
        ViewRxUtils.dispose(subscription);
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putStringArrayList(KEY_SELECTED_IDS, new ArrayList<>(selectedIds));
    }

    @Override
    public void retry() {
        load();
    }

    private void load() {
        // The earlier fetch is dropped first so a retry cannot leave two fetches both setting
        // items.
        ViewRxUtils.dispose(subscription);
        // Parsing runs before observeOn, off the main thread; a parse failure reaches the error
        // handler and shows the error state.
        subscription = repository.fetchAll()
            .map(outcome -> parseChannels(mapperProvider.getObjectMapper(), outcome.getLabel()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(loaded -> {
                items = loaded;
                showItems(loaded);
            }, error -> {
                DebugLog.logException(error);
                view.showError();
            });
    }

    private void showItems(@NonNull List<OnboardingListItem> loaded) {
        // With no channels the empty state is shown and the title is left as it was.
        if (loaded.isEmpty()) {
            view.showEmptyState();
            return;
        }
        // Every loaded id goes in, so updateItems is asked to show all entries.
        final Set<String> shownIds = new LinkedHashSet<>();
        for (OnboardingListItem item : loaded) {
            shownIds.add(item.getId());
        }
        view.updateItems(loaded, shownIds);
        // Marks the picks kept from before; -1 shows the list with nothing marked.
        boolean marked = false;
        // With saved picks {b} and loaded channels a, b, c only selectItem(1) is called; a saved
        // id missing from the list stays in selectedIds and still counts for the title and the
        // click.
        for (int i = 0; i < loaded.size(); i++) {
            if (selectedIds.contains(loaded.get(i).getId())) {
                view.selectItem(i);
                marked = true;
            }
        }
        if (!marked) {
            view.selectItem(-1);
        }
        view.setTitleEnabled(!selectedIds.isEmpty());
    }

    /** Reads the "data" array of the answer into channels. */
    @NonNull
    static List<OnboardingListItem> parseChannels(@NonNull ObjectMapper mapper, @Nullable String json) throws Exception {
        final List<OnboardingListItem> channels = new ArrayList<>();
        // A null label gives an empty list, which showItems turns into the empty state.
        if (json == null) {
            return channels;
        }
        // path returns a missing node when there is no data field, and iterating it yields
        // nothing, so the list comes back empty.
        final JsonNode data = mapper.readTree(json).path("data");
        for (JsonNode node : data) {
            channels.add(mapper.treeToValue(node, OnboardingItem.class));
        }
        return channels;
    }

    @Override
    public void onItemToggled(OnboardingListItem item, boolean isToggled) {
        if (isToggled) {
            // LinkedHashSet keeps an id already there in its first place, so the pick order stays
            // as first picked.
            selectedIds.add(item.getId());
        } else {
            selectedIds.remove(item.getId());
        }
        // Each toggle queues one channel-step event, like when switched on and ban when switched
        // off.
        navigator.addEvent(new OnboardingEvent(null, item.getId(),
            isToggled ? OnboardingEvent.OnboardingAction.like : OnboardingEvent.OnboardingAction.ban,
            OnboardingEvent.OnboardingStep.channel, -1, null, -1, null));
        view.setTitleEnabled(!selectedIds.isEmpty());
    }

    /** The list's action (its title, position -1): goes on with the channels picked. */
    @Override
    public void onItemClicked(int position) {
        // Nothing picked: no event is queued and the step does not move on.
        if (selectedIds.isEmpty()) {
            return;
        }
        // A copy in pick order, so later toggles do not change the list the navigator holds.
        navigator.setChannelIds(new ArrayList<>(selectedIds));
        navigator.addEvent(OnboardingEvent.create(OnboardingEvent.OnboardingAction.next,
            OnboardingEvent.OnboardingStep.channel));
        navigator.onStepDone(state.pageType);
    }
}
