/*
 * Runs a suggestion-provider query and hands the resulting cursor to the loader's listeners on the
 * main thread. The query itself runs on whatever thread calls run. Delivery is then posted through
 * the loader's mainHandler, and the cursor is closed there if no listener received it.
 */
package unnamed;

import android.app.SearchableInfo;
import android.database.Cursor;

public final class QueryTask implements Runnable {
    final SearchableInfo info;
    final SearchQuery query;
    final int limit;
    final int queryType;
    final SearchResultsLoader tracker;

    public QueryTask(SearchResultsLoader tracker, SearchableInfo info, SearchQuery query) {
        this.tracker = tracker;
        this.info = info;
        this.query = query;
        // Fixed arguments for querySuggestions: at most 50 rows, and type 1, which appends an
        // underscore to the query text.
        limit = 50;
        queryType = 1;
    }

    @Override
    public final void run() {
        Cursor cursor = SearchResultsLoader.querySuggestions(info, query, limit, queryType);
        SearchResultsCursor cursorWrapper = null;
        if (cursor != null) {
            cursorWrapper = new SearchResultsCursor(cursor);
        }

        final SearchResultsCursor wrapper = cursorWrapper;
        tracker.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // A one-element array lets the anonymous listener action record that some listener
                // took ownership of the cursor.
                boolean[] handled = new boolean[]{false};
                tracker.forEachListener(new WeakListenerRegistry.ListenerAction() {
                    @Override
                    public final void apply(Listener listener) {
                        ArtistListener artistListener = (ArtistListener) listener;
                        handled[0] = true;
                        artistListener.onSearch(query, wrapper);
                    }
                });
                // Nobody took the cursor, so it is closed here
                if (!handled[0]) {
                    CommonUtils.closeAny(wrapper);
                }

            }
        });
    }
}
