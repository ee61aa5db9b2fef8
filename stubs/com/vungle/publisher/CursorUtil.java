// Stand-in for the ad SDK's cursor helper (outside SDK that can't be had here): reads a column by
// name, giving null where the column is missing or holds null.
package com.vungle.publisher;

import android.database.Cursor;

public final class CursorUtil {

    private CursorUtil() {
    }

    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    public static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
    }

    public static Integer getInteger(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getInt(index);
    }
}
