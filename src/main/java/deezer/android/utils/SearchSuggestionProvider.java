package deezer.android.utils;

import android.content.SearchRecentSuggestionsProvider;

/**
 * The recent searches: the search history provider of the authority and mode that
 * SearchResultsLoader saves the submitted queries with (recentSuggestions) and reads them back from
 * (querySuggestions, through the search tab's searchable settings).
 */
public final class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {

    public SearchSuggestionProvider() {
        setupSuggestions("deezer.android.utils.SearchSuggestionProvider", DATABASE_MODE_QUERIES);
    }
}
