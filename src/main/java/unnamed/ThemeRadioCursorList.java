/*
 * Adapts a theme radio reader to the caching entity cursor so a list can jump to a row by position
 * and read it. Field getters delegate to the wrapped reader, and getCurrent builds a fresh item
 * from the current row on every call, so two calls on one row give equal but separate objects.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Extends the raw CachingEntityCursor, so items come back as Object.
 */
public final class ThemeRadioCursorList<T extends ThemeRadio, V extends ThemeRadioCursor>
        extends CachingEntityCursor
        implements ThemeRadioItemSource {
    public V cursorWrapper;
    public GenreCursorMapper listener;
    private Cursor cursor2;

    public ThemeRadioCursorList(@NonNull V cursorWrapper,
                                @NonNull GenreCursorMapper listener,
                                @NonNull Cursor cursor) {
        super(cursor, cursorWrapper);
        this.cursorWrapper = cursorWrapper;
        this.listener = listener;
        this.cursor2 = cursor;
    }

    @Override
    public final Object getCurrent() {
        return cursorWrapper.buildItem();
    }

    @Override
    @Nullable
    public final String getName3() {
        return cursorWrapper.getName3();
    }

    @Override
    public final boolean moveTo(int i) {
        // Positions the cursor given to the constructor; moveToPosition returns false when i is
        // outside the result set.
        return cursor2.moveToPosition(i);
    }

    @Override
    public final boolean isFavourite() {
        return cursorWrapper.isFavourite();
    }

    @Override
    @Nullable
    public final String getMd5Image() {
        return cursorWrapper.getMd5Image();
    }

    @Override
    @Nullable
    public final List<String> getTags() {
        return cursorWrapper.getTags();
    }

    @Override
    @Nullable
    public final Integer getGlobalRank() {
        return cursorWrapper.getGlobalRank();
    }
}
