/*
 * Serves a fixed list of track keys from the local database without any network parsing. load
 * filters the tracks to those keys and orders the rows with a CaseOrder built from the same array,
 * then wraps the cursor. convert always throws and isCacheable is false, so load is the only
 * working entry point.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/** Preserves the ordering during offline mode conversion */
public final class OfflineTrackListConverter implements Converter<ListParams, TrackCursorWrapper<Track, TrackCursor<Track>>> {


    @NonNull
    private final List<String> keys;
    @NonNull
    private final RefreshingConverter database;

    public OfflineTrackListConverter(@NonNull final RefreshingConverter database, @NonNull final List<String> keys) {
        this.database = database;
        this.keys = keys;
    }

    /**
     * Ignores both criteria and threshold; every call runs the same query for the same keys.
     */
    @NonNull
    @Override
    public final TrackCursorWrapper<Track, TrackCursor<Track>> load(final ParseContext criteria,
                                                                    final long threshold) {
        // Copied to an array once, so the filter and the ordering get identical keys in identical
        // order.
        final String[] keyArray = keys.toArray(new String[keys.size()]);
        final String column = "T." + AlbumSource.Columns.nameColumn.name;
        QueryModifier idFilter = new QueryModifier.InClauseFilter(column, keyArray);
        QueryModifier idOrder = new QueryModifier.CaseOrder(column, keyArray);
        Cursor c = this.database.dao.queryWith(new QueryModifier[]{idFilter, idOrder});
        // The wrapper and its TrackCursor reader share the returned cursor.
        return new TrackCursorWrapper<>(c, new TrackCursor<>(c));
    }

    @NonNull
    @Override
    public final TrackCursorWrapper<Track, TrackCursor<Track>> convert(final Object result,
                                                                       final ParseContext criteria) {
        throw new UnsupportedOperationException("Cannot convert data in track offline list converter");
    }

    @Nullable
    @Override
    public final String cacheKey(final String key) {
        return null;
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }
}
