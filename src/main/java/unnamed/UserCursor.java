/*
 * Binds a CachingEntityCursor to User rows by passing a cursor and its UserCursorMapper to the
 * superclass.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

public final class UserCursor extends CachingEntityCursor<User, UserCursorMapper> implements
        UserCursorInterface<User> {

    public UserCursor(
            @NonNull final Cursor cursor,
            @NonNull final UserCursorMapper mapper) {
        super(cursor, mapper);
    }
}
