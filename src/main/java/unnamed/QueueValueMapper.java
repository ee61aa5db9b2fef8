package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

/**
 * Rows of the queue's values table: NAME and VALUE, both text. fromCursor reads the row the cursor
 * stands on.
 */
public final class QueueValueMapper {

    static final String NAME = "NAME";
    static final String VALUE = "VALUE";

    @NonNull
    private final Cursor cursor;

    private QueueValueMapper(@NonNull Cursor cursor) {
        this.cursor = cursor;
    }

    public static void fill(@NonNull ContentValues values, @NonNull String name, @NonNull String value) {
        values.put(NAME, name);
        values.put(VALUE, value);
    }

    @NonNull
    public static QueueValueMapper fromCursor(@NonNull Cursor cursor) {
        return new QueueValueMapper(cursor);
    }

    /** The value of the cursor's current row. */
    @NonNull
    public final QueueValue getCurrent() {
        return new QueueValue(cursor.getString(cursor.getColumnIndexOrThrow(NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(VALUE)));
    }
}
