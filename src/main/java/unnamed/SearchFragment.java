/*
 * Drives the search screen: a query box, a filter spinner and one list whose sections switch
 * between recent searches plus trends, the sectioned suggestion page, and a flat list of filtered
 * results. Typing posts a delayed suggestion request on the main handler. Submitting, whether by
 * the keyboard action, a search intent or a tapped query, cancels that post and searches at once.
 * Suggestions, trends and radio results arrive as RxJava subscriptions held in two Disposable
 * fields, while the other filtered kinds come back through the loader's listener callbacks, each
 * kind through its own success and error pair. Every reply is checked against the current query or
 * filter before it is shown, so late replies for an older query are dropped.
 */
package unnamed;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The search tab. With no query it shows the trending searches (mobile.searchTrendings); while
 * the user types it shows the suggestions of the query (mobile_suggest) in {@link SearchSections}
 * (top results, then one section per kind); a submitted query with a filter other than "all"
 * runs the full search of that kind (search_music). The data comes from {@link SearchResultsLoader},
 * the search manager: the suggestions and trends as observables, the filtered results through
 * its {@link ArtistListener} callbacks. An empty query sends no search; it shows the recent
 * searches (the submitted queries) above the trends.
 */
public final class SearchFragment extends BaseFragment implements ArtistListener, SearchRowBinder.Listener,
        TextWatcher, TextView.OnEditorActionListener {

    /** No filter: the suggestion page with all its sections. */
    static final int FILTER_ALL = 0;
    /** The search_music filters, in the order of the filter list (0 stands for "all"). */
    static final int[] FILTERS = {FILTER_ALL, 1, 2, 3, 4, 5, 6, 8, 9};
    /** The label keys of the filters. */
    private static final String[] FILTER_LABELS = {"search.topresult", "title.albums", "title.artists",
            "title.playlists", "title.talk.library", "title.tracks", "title.radios", "title.profiles", "title.liveradio"};
    /** The link types of the filters, for opening a result. */
    private static final String[] FILTER_TYPES = {null, "album", "artist", "playlist", "show", "track", "radio", "profile", "livestream"};
    /** Typing pause before the suggestions of the text are asked. */
    private static final long SUGGEST_DELAY_MS = 300L;

    /**
     * Set in onCreate from the application's service container. Every use checks it for null, so
     * without it nothing is searched and neither trends nor recent searches are asked.
     */
    @Nullable
    private SearchResultsLoader tracker;
    /**
     * onPage and onEmpty rebind this with the latest page and hand its adapter to the list.
     */
    @NonNull
    private final SearchSections sections = new SearchSections("_search", false, false);
    @NonNull
    private final ModelAdapter<Object> trendingAdapter = new ModelAdapter<Object>(R.id.view_type_search_trending) {
        @NonNull
        @Override
        public String getItemKey(int position) {
            // Trend rows are keyed by their title alone, e.g. a trend titled abc gets the key
            // trending_abc.
            return "trending_" + SearchRowBinder.titleOf(getItem(position));
        }
    };
    @NonNull
    private final ModelAdapter<Object> recentAdapter = new ModelAdapter<Object>(R.id.view_type_search_row) {
        @NonNull
        @Override
        public String getItemKey(int position) {
            return "recent_" + SearchRowBinder.titleOf(getItem(position));
        }
    };
    @NonNull
    private final ModelAdapter<Object> resultsAdapter = new ModelAdapter<Object>(R.id.view_type_search_row_alt) {
        @NonNull
        @Override
        public String getItemKey(int position) {
            // Results also carry their position, so two results with the same title still get
            // distinct keys, e.g. result_0_abc and result_3_abc.
            return "result_" + position + "_" + SearchRowBinder.titleOf(getItem(position));
        }
    };
    /**
     * The only adapter given to the RecyclerView; setSections swaps which child adapters it shows:
     * recent and trends, the suggestion page, or the filtered results.
     */
    @NonNull
    private final ItemListAdapter listAdapter = new ItemListAdapter() {
    };
    /**
     * Bound to the main looper, both for the typing delay and for moving listener callbacks off
     * other threads in showResults and showError.
     */
    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted after each edit and removed before every new post or direct search, so only the last
     * pause in typing asks for suggestions, and always as an unsubmitted search.
     */
    @NonNull
    private final Runnable suggestRunnable = new Runnable() {
        @Override
        public void run() {
            search(false);
        }
    };

    /**
     * The query last typed or submitted; onPage, onEmpty and showResults ignore results for any
     * other query.
     */
    @NonNull
    private SearchQuery query = SearchQuery.empty();
    /**
     * Holds one of the FILTERS values, not a spinner position.
     */
    private int filter = FILTER_ALL;
    /**
     * Stays non-null from the start of a trends request until that request fails or the fragment
     * is destroyed, which keeps loadTrending from asking twice.
     */
    @Nullable
    private Disposable trendingTask;
    /**
     * Holds only the suggestion page and the radio filter (6); the other filtered kinds run
     * through listener callbacks, which dispose cannot cancel.
     */
    @Nullable
    private Disposable searchTask;
    @Nullable
    private EditText queryView;
    @Nullable
    private TextView messageView;
    @Nullable
    private Spinner filterView;

    public SearchFragment() {
    }

    /** The search tab of the given host. */
    public SearchFragment(@NonNull Context host) {
        this();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = AppServices.getServiceContainer().searchResultsLoader;
        // One binder serves every row and section view type registered below, and its taps come
        // back to onRowClicked.
        final SearchRowBinder binder = new SearchRowBinder(this);
        for (int viewType : new int[]{R.id.view_type_search_row, R.id.view_type_search_row_alt,
                // the result sections (list and mosaic layouts) and their title rows
                2131755140, 2131755141, 2131755136, 2131755137, 2131755190, 2131755192, 2131755242, 2131755243,
                2131755197, 2131755198, 2131755144, 2131755227, 2131755229, 2131755179, 2131755180, 2131755245,
                2131755250, 2131755258, 2131755259,
                // the top results
                2131755232, 2131755233, 2131755234, 2131755235, 2131755236, 2131755237, 2131755238, 2131755239,
                2131755240, 2131755148}) {
            listAdapter.registerBinder(viewType, binder);
        }
        // The trends are query cards; a tapped one is searched.
        listAdapter.registerBinder(R.id.view_type_search_trending, new ViewHolderBinder(new CardListener() {
            @Override
            public void onItemClicked(@NonNull BaseItem item) {
            }

            @Override
            public void onPlayClicked(@NonNull BaseItem item) {
            }

            @Override
            public void onQueryClicked(@NonNull RankedQuery query) {
                onRowClicked(query);
            }
        }));
        listAdapter.setMode(1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_search, container, false);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.search_fragment_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(listAdapter);
        messageView = (TextView) view.findViewById(R.id.search_fragment_message);
        queryView = (EditText) view.findViewById(R.id.search_fragment_query);
        queryView.setHint(FormattedText.of("action.search"));
        queryView.addTextChangedListener(this);
        queryView.setOnEditorActionListener(this);
        filterView = (Spinner) view.findViewById(R.id.search_fragment_filters);
        final List<CharSequence> labels = new ArrayList<>(FILTER_LABELS.length);
        for (String key : FILTER_LABELS) {
            labels.add(FormattedText.of(key));
        }
        filterView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_dropdown_item, labels));
        filterView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Maps a spinner position to a filter value: position 7 gives 8, since there is no
                // filter 7. A report of position 0 while the filter is still FILTER_ALL is ignored
                // by setFilter.
                setFilter(FILTERS[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The list starts on recent searches and trends; the trends themselves are requested in
        // onFirstShow.
        showTrending();
        return view;
    }

    @Override
    protected void onStartFragment() {
        // Filtered results reach onTracks, onArtists and the other callbacks only while this
        // fragment is attached as a listener.
        if (tracker != null) {
            tracker.attachListener(this);
        }
    }

    @Override
    protected void onDestroyFragment() {
        // Cancels the pending suggestion and both subscriptions. Clearing trendingTask lets
        // loadTrending ask again the next time the fragment is first shown.
        handler.removeCallbacks(suggestRunnable);
        dispose();
        if (trendingTask != null) {
            trendingTask.dispose();
            trendingTask = null;
        }
        if (tracker != null) {
            tracker.detachListener(this);
        }
    }

    @Override
    protected void onStopFragment() {
        // Every later use of these views, such as showMessage, checks them for null.
        queryView = null;
        messageView = null;
        filterView = null;
    }

    @Override
    protected void onFirstShow() {
        loadTrending();
    }

    /** A search intent (SEARCH action) runs its query. */
    @Override
    public boolean handleIntent(Intent intent) {
        // Any other intent, or null, is left to the caller.
        if (intent == null || !Intent.ACTION_SEARCH.equals(intent.getAction())) {
            return false;
        }
        final String text = intent.getStringExtra(SearchManager.QUERY);
        if (queryView != null) {
            // setText runs afterTextChanged, which stores the query and posts a delayed
            // suggestion. Removing that post below keeps the submitted search from being followed
            // by an unsubmitted one.
            queryView.setText(text);
        }
        handler.removeCallbacks(suggestRunnable);
        query = SearchQuery.fromText(text);
        search(true);
        return true;
    }

    /** Back clears the query first. */
    @Override
    public boolean handleBackPressed() {
        // With nothing typed, back is not consumed.
        if (CommonUtils.isEmptyText(query.originalQuery)) {
            return false;
        }
        if (queryView != null) {
            // Emptying the box goes through afterTextChanged, which resets the query and shows the
            // trends. Without a view, the same is done directly.
            queryView.setText("");
        } else {
            query = SearchQuery.empty();
            showTrending();
        }
        return true;
    }

    @Nullable
    @Override
    protected String getTrackingPath() {
        return "/search";
    }

    // ---- the query ----

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        final SearchQuery typed = SearchQuery.fromText(s.toString());
        // An edit that leaves the parsed query equal to the current one, e.g. setting the same
        // text again, starts nothing.
        if (typed.equals(query)) {
            return;
        }
        query = typed;
        handler.removeCallbacks(suggestRunnable);
        // An emptied box shows recent searches and trends at once instead of waiting for the
        // delay.
        if (isEmpty(query)) {
            showTrending();
        } else {
            handler.postDelayed(suggestRunnable, SUGGEST_DELAY_MS);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either the keyboard's search action or an Enter key submits; for a plain IME action the
        // key event is null, hence the check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            handler.removeCallbacks(suggestRunnable);
            query = SearchQuery.fromText(v.getText().toString());
            // Only a non-empty query is saved to the recent searches, with no second line of text.
            if (!isEmpty(query) && tracker != null) {
                tracker.recentSuggestions.saveRecentQuery(query.originalQuery, null);
            }
            // search returns at once for an empty query, but the keyboard is still hidden.
            search(true);
            CommonUtils.hideKeyboard(v.getContext(), v);
            return true;
        }
        return false;
    }

    private static boolean isEmpty(@NonNull SearchQuery query) {
        // Emptiness is judged on the cleaned text, not on what was typed.
        return CommonUtils.isEmptyText(query.cleanedQuery);
    }

    final void setFilter(int newFilter) {
        if (newFilter == filter) {
            return;
        }
        // With an empty query the filter is only recorded, and the next submitted search uses it.
        filter = newFilter;
        if (!isEmpty(query)) {
            search(true);
        }
    }

    /**
     * Runs the search of the current query: the suggestion page while no filter is chosen (or
     * while typing), else the full search of the filter.
     *
     * @param submitted whether the user submitted the query (the filtered search runs only then)
     */
    final void search(boolean submitted) {
        if (isEmpty(query) || tracker == null) {
            return;
        }
        // Cancels the previous suggestion or radio subscription so its late result cannot arrive
        // after this one.
        dispose();
        showMessage(FormattedText.of("message.loading"));
        // Typing always gets the suggestion page, even with a filter chosen, e.g. filter 3 with
        // submitted false still asks for suggestions.
        if (filter == FILTER_ALL || !submitted) {
            // Captured so onPage and onEmpty can compare it with whatever query is current when
            // the reply arrives.
            final SearchQuery asked = query;
            searchTask = tracker.fetchSuggestions(asked)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PageBundle>() {
                        @Override
                        public void accept(PageBundle page) {
                            onPage(asked, page);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) {
                            onEmpty(asked);
                        }
                    });
            return;
        }
        // Each case picks the loader call whose callback reports that same kind, e.g. filter 4
        // calls loadTracks, whose reply returns through onTrackList as kind 4. All of them pass
        // false, so the network comes before the cache.
        switch (filter) {
            case 1:
                tracker.loadAlbums(query, 100, false);
                break;
            case 2:
                tracker.loadArtists(query, 100, false);
                break;
            case 3:
                tracker.loadPlaylists(query, 100, false);
                break;
            case 4:
                tracker.loadTracks(query, 100, false);
                break;
            case 5:
                tracker.loadPodcastsPage(query, false);
                break;
            case 6:
                final SearchQuery asked = query;
                // Radios are the only filtered kind fetched as an observable, so this subscription
                // is kept in searchTask and cancelled by dispose.
                searchTask = tracker.fetchFavorites(asked, false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<RadioMix>>() {
                            @Override
                            public void accept(List<RadioMix> radios) {
                                showResults(asked, 6, radios);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                showError(6);
                            }
                        });
                break;
            case 8:
                tracker.loadUsers(query, false);
                break;
            case 9:
                tracker.loadFavoriteTracks(query, false);
                break;
            default:
                break;
        }
    }

    private void dispose() {
        if (searchTask != null) {
            searchTask.dispose();
            searchTask = null;
        }
    }

    // ---- what the list shows ----

    private void loadTrending() {
        // While a request is pending, or after one has succeeded, no new trends request is sent.
        if (tracker == null || trendingTask != null) {
            return;
        }
        trendingTask = tracker.fetchSuggestionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RankedQuery>>() {
                    @Override
                    public void accept(List<RankedQuery> queries) {
                        // Trends are stored even while a query is shown; they appear only if the
                        // box is empty when they arrive.
                        trendingAdapter.setItems(new ArrayList<Object>(queries));
                        if (isEmpty(query)) {
                            showTrending();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        ErrorReporter.logException(error);
                        // Trends are retried the next time the tab is built.
                        trendingTask = null;
                    }
                });
    }

    private void showTrending() {
        // Cancels any suggestion in flight so it cannot replace the trends, then lists recent
        // searches above the trends and asks for the recent list again.
        dispose();
        listAdapter.setSections(recentAdapter, trendingAdapter);
        showMessage(null);
        loadRecent();
    }

    /** Asks the recent searches on the search history thread; {@link #onSearch} lists them. */
    private void loadRecent() {
        // workerHandler stays null until the loader's history thread has prepared its looper, and
        // the activity is needed for its searchable info. In any of these cases the recent list
        // keeps its old rows.
        if (tracker == null || tracker.workerHandler == null || activity == null) {
            return;
        }
        final SearchableInfo info = ((SearchManager) activity.getSystemService(Context.SEARCH_SERVICE))
                .getSearchableInfo(activity.getComponentName());
        tracker.workerHandler.post(new QueryTask(tracker, info, SearchQuery.empty()));
    }

    private void showResults(@NonNull final SearchQuery asked, final int kind, @Nullable final List<?> items) {
        // The search manager reports from its worker thread; the list is changed on the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showResults(asked, kind, items);
                }
            });
            return;
        }
        // Drops replies for an older query or for a filter the user has since left, e.g. artists
        // arriving after a switch to albums.
        if (!asked.equals(query) || kind != filter) {
            return;
        }
        // A null list is shown as an empty list with the no-results message.
        resultsAdapter.setItems(items == null ? new ArrayList<Object>() : new ArrayList<Object>(items));
        listAdapter.setSections(resultsAdapter);
        showMessage(items == null || items.isEmpty() ? FormattedText.of("message.search.noresults") : null);
    }

    private void showError(final int kind) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showError(kind);
                }
            });
            return;
        }
        // Errors are matched by kind only, because the error callbacks carry no query.
        if (kind != filter) {
            return;
        }
        resultsAdapter.setItems(new ArrayList<Object>());
        listAdapter.setSections(resultsAdapter);
        showMessage(FormattedText.of("message.error.network"));
    }

    private void showMessage(@Nullable CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
            // A null message hides the view.
            messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        }
    }

    // ---- taps ----

    @Override
    public void onRowClicked(@NonNull Object item) {
        // Trends and recent searches are both RankedQuery rows; tapping one puts its text in the
        // box and submits it under the current filter.
        if (item instanceof RankedQuery) {
            final String text = ((RankedQuery) item).getQuery();
            if (queryView != null) {
                queryView.setText(text);
            }
            // Cancels the suggestion posted by the setText above.
            handler.removeCallbacks(suggestRunnable);
            query = SearchQuery.fromText(text);
            search(true);
        } else if (item instanceof HeaderInfo) {
            // "View all": the full search of that section's kind.
            final int kind = filterOfHeader(((HeaderInfo) item).iconRes);
            // Also moves the spinner to the matching position. If the spinner then reports that
            // selection, setFilter sees the same filter and returns, so the search below runs
            // once.
            for (int i = 0; i < FILTERS.length; i++) {
                if (FILTERS[i] == kind && filterView != null) {
                    filterView.setSelection(i);
                }
            }
            // Set directly, so the search below uses the new kind at once.
            filter = kind;
            search(true);
        } else if (item instanceof ContentItem) {
            openLink(((ContentItem) item).getUri());
        } else {
            // Under a filter, the link type comes from that filter, e.g. filter 8 gives profile;
            // on the suggestion page it is read from the item's class.
            final String type = filter != FILTER_ALL ? FILTER_TYPES[indexOfFilter(filter)] : typeOf(item);
            final String id = idOf(item);
            // Items with no known type or id are not opened.
            if (type != null && id != null) {
                logResultTap(id, type, item);
                openLink(new DeepLink.Builder(type, id).build().uri);
            }
        }
    }

    /** Logs the tap on a result ("search_action"); its rank is its place in a filtered list. */
    private void logResultTap(@NonNull String id, @NonNull String type, @NonNull Object item) {
        final SearchActionLog.SearchActionBuilder log = new SearchActionLog.SearchActionBuilder();
        log.query = query.originalQuery;
        log.action = "click";
        // The rank is the item's place in the filtered results, with -1 (not found) raised to 0.
        // On the suggestion page it is always 0.
        log.setItem(id, type, filter != FILTER_ALL ? Math.max(0, resultsAdapter.items.indexOf(item)) : 0);
        BaseApplication.getApplicationComponent(getContext()).getPlayerListener().log(log.build());
    }

    private static int indexOfFilter(int kind) {
        // Unknown kinds fall back to index 0, the position of the all filter.
        for (int i = 0; i < FILTERS.length; i++) {
            if (FILTERS[i] == kind) {
                return i;
            }
        }
        return 0;
    }

    /** The filter a section's "view all" row stands for (the kind given to its HeaderInfo). */
    private static int filterOfHeader(int kind) {
        // Maps a section kind to a filter value, e.g. kind 13 gives filter 5. Kinds not listed
        // give FILTER_ALL, so the search that follows asks for the suggestion page again.
        switch (kind) {
            case 3:
                return 1;
            case 4:
                return 2;
            case 2:
                return 3;
            case 6:
                return 4;
            case 13:
                return 5;
            case 5:
                return 6;
            case 15:
                return 8;
            case 14:
                return 9;
            default:
                return FILTER_ALL;
        }
    }

    /** The link type of a result of the suggestion page. */
    @Nullable
    private static String typeOf(@NonNull Object item) {
        // The checks run in this order, and the first match decides.
        if (item instanceof Album || item instanceof OfflineAlbum) {
            return "album";
        } else if (item instanceof Artist || item instanceof ArtistData) {
            return "artist";
        } else if (item instanceof Playlist) {
            return "playlist";
        } else if (item instanceof Show || item instanceof Podcast) {
            return "show";
        } else if (item instanceof Track) {
            return "track";
        } else if (item instanceof RadioMix) {
            return "radio";
        } else if (item instanceof LiveStream || item instanceof BaseItem) {
            return "livestream";
        } else if (item instanceof UserProfileModel) {
            return "profile";
        }
        return null;
    }

    @Nullable
    private static String idOf(@NonNull Object item) {
        // Downloadable is checked first, so an item that is also of a later type takes its id from
        // getItemId.
        if (item instanceof Downloadable) {
            return ((Downloadable) item).getItemId();
        } else if (item instanceof Album) {
            return ((Album) item).getId();
        } else if (item instanceof Artist) {
            return ((Artist) item).getId2();
        } else if (item instanceof Playlist) {
            return ((Playlist) item).getId2();
        } else if (item instanceof Podcast) {
            return ((Podcast) item).getId2();
        } else if (item instanceof Track) {
            return ((Track) item).getId2();
        } else if (item instanceof LiveStream) {
            return ((LiveStream) item).getId();
        } else if (item instanceof BaseItem) {
            return ((BaseItem) item).getKey();
        } else if (item instanceof UserProfileModel) {
            // A user's id is its title (getId gives its level).
            return ((UserProfileModel) item).getTitle();
        }
        return null;
    }

    private void openLink(@Nullable String link) {
        // Nothing opens without a link and an attached activity.
        if (link == null || activity == null) {
            return;
        }
        try {
            // A link that fails to parse or navigate is logged, and the tap does nothing.
            DeepLinkNavigator.Builder.from(activity).parse(link).navigate(false);
        } catch (Exception e) {
            android.util.Log.w("SearchFragment", "Cannot open " + link, e);
        }
    }

    // ---- the search manager's callbacks (ArtistListener); each kind has its own pair ----

    @Override
    public void onPage(@NonNull SearchQuery asked, PageBundle page) {
        // A page for an older query is dropped.
        if (!asked.equals(query)) {
            return;
        }
        sections.bindData(true, page);
        listAdapter.setSections(sections.adapter);
        // A null page, or one that binds no rows, shows the no-results message.
        showMessage(page == null || sections.adapter.getItemCount() == 0 ? FormattedText.of("message.search.noresults") : null);
    }

    @Override
    public void onEmpty(@NonNull SearchQuery asked) {
        if (!asked.equals(query)) {
            return;
        }
        // Empties the sections so old suggestions do not stay visible under the network error.
        sections.bindData(true, null);
        listAdapter.setSections(sections.adapter);
        showMessage(FormattedText.of("message.error.network"));
    }

    /** Albums (filter 1). */
    @Override
    public void onTracks(@NonNull SearchQuery asked, List<OfflineAlbum> albums) {
        // Each success callback below passes its fixed kind to showResults, and its error partner
        // passes the same kind to showError.
        showResults(asked, 1, albums);
    }

    @Override
    public void onCancel(SpongeResult error) {
        showError(1);
    }

    /** Artists (filter 2). */
    @Override
    public void onArtists(@NonNull SearchQuery asked, List<ArtistData> artists) {
        showResults(asked, 2, artists);
    }

    @Override
    public void onRetry(SpongeResult error) {
        showError(2);
    }

    /** Playlists (filter 3). */
    @Override
    public void onPlaylists(@NonNull SearchQuery asked, List<Show> playlists) {
        showResults(asked, 3, playlists);
    }

    @Override
    public void onFailure(SpongeResult error) {
        showError(3);
    }

    /** Shows (filter 4). */
    @Override
    public void onTrackList(@NonNull SearchQuery asked, List<OfflineTrack> shows) {
        showResults(asked, 4, shows);
    }

    @Override
    public void onDelete(SpongeResult error) {
        showError(4);
    }

    /** Tracks (filter 5). */
    @Override
    public void onPlaylistList(@NonNull SearchQuery asked, List<PlaylistViewModel> tracks) {
        showResults(asked, 5, tracks);
    }

    @Override
    public void onSave(SpongeResult error) {
        showError(5);
    }

    /** Users (filter 8); this callback carries no query. */
    @Override
    public void onAlbums(List<UserProfileModel> users) {
        // Because the current query is passed, the query check in showResults always passes, and
        // only the kind check drops late replies.
        showResults(query, 8, users);
    }

    @Override
    public void onRefresh(SpongeResult error) {
        showError(8);
    }

    /** Live streams (filter 9). */
    @Override
    public void onItem(BaseItem.CursorItem liveStreams) {
        // The rows come from the cursor item's getAll; a null item shows as no results.
        showResults(query, 9, liveStreams == null ? null : liveStreams.getAll());
    }

    @Override
    public void onError(SpongeResult error) {
        showError(9);
    }

    /** The recent searches (rows of the search history); a tap on one searches it again. */
    @Override
    public void onSearch(SearchQuery asked, SearchResultsCursor recent) {
        final List<Object> queries = new ArrayList<>();
        if (recent != null) {
            // Only the query column is read; each row's text becomes a RankedQuery, so tapping it
            // reaches onRowClicked just as a trend does.
            final int column = recent.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY);
            while (recent.moveToNext()) {
                queries.add(RankedQuery.create(recent.getString(column), 0));
            }
        }
        // Closed as soon as its rows are copied.
        CommonUtils.closeAny(recent);
        // Replaces the recent rows; they are visible whenever showTrending has put the recent and
        // trend sections in the list.
        recentAdapter.setItems(queries);
    }
}
