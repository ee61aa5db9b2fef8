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

import io.reactivex.disposables.Disposable;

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
    /**
     * The profile manager's request whose items the list shows (its {@link QueueManager#loadData}
     * bit, with the highest bit to ask past the cache), or 0 for a list another service loads.
     */
    private final int profileRequest;
    /** The load of a list another service loads, disposed when the list goes. */
    @Nullable
    protected Disposable loading;

    /** Hands the list the items, or the failure, of its own profile manager request. */
    @NonNull
    private final BaseProfileListener listener = new BaseProfileListener() {
        @Override
        public void onChartSongs(String id, List<OfflineTrack> items) {
            onProfileLoad(2, items);
        }

        @Override
        public void onChartSongsError(String id, SpongeResult result) {
            onProfileLoad(2, null);
        }

        @Override
        public void onSongsHistory(String id, List<OfflineTrack> items) {
            onProfileLoad(4, items);
        }

        @Override
        public void onSongsHistoryError(String id, SpongeResult result) {
            onProfileLoad(4, null);
        }

        @Override
        public void onAlbumTracks(List<OfflineAlbum> list) {
            onProfileLoad(8, list);
        }

        @Override
        public void onFollowersError() {
            onProfileLoad(8, null);
        }

        @Override
        public void onArtists(List<ArtistData> items) {
            onProfileLoad(16, items);
        }

        @Override
        public void onFollowingError() {
            onProfileLoad(16, null);
        }
    };

    protected LibraryListFragment(@NonNull String userId, boolean isCurrentUser, int profileRequest, @NonNull String sortKey, @NonNull List<SortOption<T>> sortOptions) {
        this.userId = userId;
        this.isCurrentUser = isCurrentUser;
        this.profileRequest = profileRequest;
        this.sortKey = sortKey;
        this.sortOptions = sortOptions;
    }

    @NonNull
    protected abstract ItemListAdapter createAdapter(@NonNull Context context);

    /** Asks the profile manager for the items; lists another service loads override it. */
    protected void load() {
        AppServices.getServiceContainer().queueManager.loadData(userId, profileRequest);
    }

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
        AppServices.getServiceContainer().queueManager.addListener(listener);
        load();
    }

    @Override
    protected void unregisterBus() {
        AppServices.getServiceContainer().queueManager.removeListener(listener);
        ViewRxUtils.dispose(loading);
    }

    @SuppressWarnings("unchecked")
    private void onProfileLoad(int request, @Nullable List<?> items) {
        if ((profileRequest & request) == 0) {
            return;
        }
        if (items == null) {
            onLoadFailed();
        } else {
            onLoaded((List<T>) items);
        }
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
