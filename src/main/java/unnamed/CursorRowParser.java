/*
 * Builds one queue item from the row the cursor currently sits on; the cursor is only read, never
 * moved. Each needed column is read as a string: the track type and id go to the track lookup, and
 * the category, source and kind names become enum constants for the analytics context builder,
 * paired with their ids.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Reads one queue row (see QueueItemMapper) as a queue item: its track, taken from the track
 * cache, and the context it was added from. Names that are no longer known read as null.
 */
public final class CursorRowParser {

    @NonNull
    public final QueueItem parse(@NonNull Cursor cursor) {
        final PlayableTrack track = TrackUtils.getOrCreateTrack(string(cursor, QueueItemMapper.TRACK_TYPE),
                string(cursor, QueueItemMapper.TRACK_ID), null);
        final AnalyticsEvent.AnalyticsEventBuilder context = new AnalyticsEvent.AnalyticsEventBuilder(
                enumOf(AnalyticsConstants.AnalyticsCategory.class, string(cursor, QueueItemMapper.CATEGORY)),
                string(cursor, QueueItemMapper.CATEGORY_ID))
                .withSource(enumOf(AnalyticsConstants.AnalyticsKey.class, string(cursor, QueueItemMapper.SOURCE_TYPE)),
                        string(cursor, QueueItemMapper.SOURCE_ID))
                .withKind(enumOf(AnalyticsConstants.AnalyticsField.class, string(cursor, QueueItemMapper.FIELD)),
                        string(cursor, QueueItemMapper.CONTEXT_ID));
        return QueueTrack.of(track, context.build());
    }

    @Nullable
    private static String string(@NonNull Cursor cursor, @NonNull String column) {
        final int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 when the cursor has no such column, so a missing column reads as
        // null instead of failing in getString.
        return index < 0 ? null : cursor.getString(index);
    }

    @Nullable
    private static <E extends Enum<E>> E enumOf(@NonNull Class<E> type, @Nullable String name) {
        // Enum.valueOf throws NullPointerException on a null name, so a null column value is
        // answered here first.
        if (name == null) {
            return null;
        }
        try {
            // Matching is exact and case-sensitive: a stored name with no constant of exactly that
            // spelling throws, and the catch turns it into null.
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
