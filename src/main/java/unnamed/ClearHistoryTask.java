/*
 * Runnable that clears the saved recent-search suggestion history through
 * SearchResultsLoader.clearHistory2, using the context given at construction.
 */
package unnamed;

import android.content.Context;

public final class ClearHistoryTask implements Runnable {
    final Context context;
    final SearchResultsLoader tracker;

    public ClearHistoryTask(SearchResultsLoader tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public final void run() {
        SearchResultsLoader.clearHistory2(this.context);
    }
}
