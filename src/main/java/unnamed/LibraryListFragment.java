package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import com.garlemex.navigation.deeplink.DeepLinkException;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of a profile's library (its albums, its artists ...) as a list page: the items the
 * profile manager loads, in the order the list header's spinner picks ({@link SortOption}; the
 * choice is kept under the list's preference key).
 */
public abstract class LibraryListFragment<T> extends BaseFragment implements ItemCallbacks, ArtistActions, EmptyStateModel {

    @NonNull
    protected final String userId;
    protected final boolean isCurrentUser;
    @NonNull
    private final String sortKey;
    @NonNull
    final List<SortOption<T>> sortOptions;
    /** The items as loaded. */
    @NonNull
    protected List<T> loaded = new ArrayList<>();
    @Nullable
    protected ItemListAdapter adapter;

    protected LibraryListFragment(@NonNull String userId, boolean isCurrentUser, @NonNull String sortKey, @NonNull List<SortOption<T>> sortOptions) {
        this.userId = userId;
        this.isCurrentUser = isCurrentUser;
        this.sortKey = sortKey;
        this.sortOptions = sortOptions;
    }

    @NonNull
    protected abstract ItemListAdapter createAdapter(@NonNull Context context);

    /** The listener the profile manager hands the loaded items to. */
    @NonNull
    protected abstract ProfileListener getListener();

    /** Asks the profile manager for the items. */
    protected abstract void load();

    /** Shows the items in the chosen order. */
    protected abstract void show(@NonNull List<T> sorted);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = createAdapter(inflater.getContext());
        adapter.setMode(4);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    protected void onFirstShow() {
        AppServices.getServiceContainer().queueManager.addListener(getListener());
        load();
    }

    @Override
    protected void unregisterBus() {
        AppServices.getServiceContainer().queueManager.removeListener(getListener());
    }

    protected final void onLoaded(@NonNull List<T> items) {
        loaded = items;
        if (adapter != null) {
            sortAndShow();
            adapter.setMode(items.isEmpty() ? 16 : 1);
        }
    }

    protected final void onLoadFailed() {
        if (adapter != null) {
            adapter.setMode(8);
        }
    }

    private void sortAndShow() {
        final ArrayList<SectionedGroupAdapter.Section<? extends T>> sections = new ArrayList<>();
        sortOptions.get(getSelectedIndex()).sorter.fillSections(sections, new ArrayList<>(loaded));
        final List<T> sorted = new ArrayList<>();
        for (SectionedGroupAdapter.Section<? extends T> section : sections) {
            sorted.addAll(section.items);
        }
        show(sorted);
    }

    @Override
    public void openAtIndex(int itemId) {
        load();
    }

    @Override
    public void openSearch() {
    }

    @Override
    public SpinnerAdapter getAdapter() {
        final List<CharSequence> titles = new ArrayList<>();
        for (SortOption<T> option : sortOptions) {
            titles.add(option.getTitle());
        }
        return new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, titles);
    }

    @Override
    public int getSelectedIndex() {
        return sortOptions.indexOf(SortOption.findSelected(sortKey, sortOptions));
    }

    @Override
    public void setSelectedIndex(int index) {
        if (index == getSelectedIndex()) {
            return;
        }
        AppPreferences.getInstance().putString(sortKey, sortOptions.get(index).key);
        SortOption.logSortEventWithProfile(sortOptions, index, getTrackingPath(), isCurrentUser);
        sortAndShow();
    }

    /** The empty state's action opens its link. */
    @Override
    public void openUrl(@NonNull String url) {
        try {
            DeepLinkNavigator.Builder.from(activity).parse(url).navigate(false);
        } catch (DeepLinkException e) {
            AppStartup.openUrl(url, false);
        }
    }
}
