/*
 * Pairs a raw Cursor with an AlbumForUserCursor reader and adds only getAddedTime, which forwards
 * to the base class's reader; the other item getters come from ItemCursorWrapper.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class AlbumForUserCursorWrapper
        extends ItemCursorWrapper<AlbumForUser, AlbumForUserCursor> implements AlbumForUserCursorView {

    public AlbumForUserCursorWrapper(@NonNull Cursor cursor, AlbumForUserCursor alBumForUserCursor) {
        super(cursor, alBumForUserCursor);
    }

    @Override
    @Nullable
    public Long getAddedTime() {
        return reader.getAddedTime();
    }
}
