package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.support.annotation.NonNull;

/**
 * The recent searches that match a query (rows of the search suggestion provider, columns
 * {@link SearchResultsLoader#PROJECTION}), as handed to {@link ArtistListener#onSearch}. The listener
 * that takes it closes it.
 */
public final class SearchResultsCursor extends CursorWrapper {
    public SearchResultsCursor(@NonNull Cursor cursor) {
        super(cursor);
    }
}
