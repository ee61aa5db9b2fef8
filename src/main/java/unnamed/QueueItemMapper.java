package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the queue's items table: the context the entries were added from (page, source and kind
 * of AnalyticsConstants, stored by name) and the position reached in it. Rows read back through
 * the items uri carry the track of the entry too (TRACK_TYPE, TRACK_ID), see CursorRowParser.
 */
public final class QueueItemMapper {

    static final String CATEGORY = "CATEGORY";
    static final String CATEGORY_ID = "CATEGORY_ID";
    static final String SOURCE_TYPE = "SOURCE_TYPE";
    static final String SOURCE_ID = "SOURCE_ID";
    static final String FIELD = "FIELD";
    static final String CONTEXT_ID = "CONTEXT_ID";
    static final String POSITION = "POSITION";
    static final String ITEM_ID = "ITEM_ID";
    static final String TRACK_TYPE = "TRACK_TYPE";
    static final String TRACK_ID = "TRACK_ID";

    private QueueItemMapper() {
    }

    public static void fill(@NonNull ContentValues values, @NonNull AnalyticsConstants analytics,
                            @NonNull PositionHolder position) {
        values.put(CATEGORY, nameOf(analytics.getCategory()));
        values.put(CATEGORY_ID, analytics.getId());
        values.put(SOURCE_TYPE, nameOf(analytics.getSourceType()));
        values.put(SOURCE_ID, analytics.getSourceId());
        values.put(FIELD, nameOf(analytics.getField()));
        values.put(CONTEXT_ID, analytics.getContextId());
        values.put(POSITION, position.getPosition());
    }

    /** Every row of the cursor, in order; a null cursor gives an empty list. */
    @NonNull
    public static List<QueueItem> readList(@Nullable Cursor cursor, @NonNull CursorRowParser parser) {
        final List<QueueItem> items = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(parser.parse(cursor));
            }
        }
        return items;
    }

    @Nullable
    private static String nameOf(@Nullable Enum<?> value) {
        return value == null ? null : value.name();
    }
}
