/*
 * Exposes the theme radio field getters on top of the caching entity cursor, typed by item and
 * reader classes, so callers get both entity iteration and direct reads of the current row.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Every accessor delegates to the reader inherited from CachingEntityCursor, so values come from whatever
 * row the cursor is on.
 */
public class ThemeRadioCursorWrapper<
        T extends ThemeRadio,
        CREATOR extends ThemeRadioCursor>
        extends CachingEntityCursor<T, CREATOR> implements ThemeRadioSource<T> {

    /**
     * ThemeRadioForUserCursorWrapper passes a reader built on the same cursor, which keeps
     * positioning and reads in step.
     */
    public ThemeRadioCursorWrapper(@NonNull Cursor cursor, @NonNull CREATOR creator) {
        super(cursor, creator);
    }

    @Override
    @Nullable
    public final String getName3() {
        return reader.getName3();
    }

    @Override
    public final boolean isFavourite() {
        return reader.isFavourite();
    }

    @Override
    @Nullable
    public final String getMd5Image() {
        return reader.getMd5Image();
    }

    @Override
    @Nullable
    public final List<String> getTags() {
        return reader.getTags();
    }

    @Override
    @Nullable
    public final Integer getGlobalRank() {
        return reader.getGlobalRank();
    }
}
