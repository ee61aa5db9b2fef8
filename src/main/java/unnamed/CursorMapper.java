/*
 * Base for turning the cursor's current row into a model object. Subclasses resolve column indices
 * in init, create an empty model in build and fill it in populate, and read chains build then
 * populate. The typed getters delegate to CursorUtils and return boxed values, which
 * getIntOrDefault replaces with a fallback when null.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

public abstract class CursorMapper<Model> {
    protected final Cursor cursor;

    protected CursorMapper(Cursor cursor) {
        this.cursor = cursor;
        // init runs inside this constructor, before subclass field initializers, so any subclass
        // field set in init must have no initializer of its own or it would be overwritten.
        init();
    }

    protected abstract void init();

    protected final int getColumnIndex(@NonNull ColumnDefinition column) {
        return cursor.getColumnIndex(column.name);
    }

    protected final int getIntOrDefault(int columnIndex,
                                        int defaultValue) {
        Integer res = getInteger(columnIndex);
        if (null == res) return defaultValue;
        return res;
    }

    protected final Integer getInteger(int columnIndex) {
        return CursorUtils.getIntOrNull(cursor, columnIndex);
    }

    protected final Long getLong(int columnIndex) {
        return CursorUtils.getLongOrNull(cursor, columnIndex);
    }

    protected final Float getFloat(int columnIndex) {
        return CursorUtils.getFloatOrNull(cursor, columnIndex);
    }

    protected final String getString(int columnIndex) {
        return CursorUtils.getString(cursor, columnIndex);
    }

    @NonNull
    public abstract Model build();

    public abstract void populate(@NonNull Model model);

    public final Model read() {
        Model model = build();
        populate(model);
        return model;
    }
}
