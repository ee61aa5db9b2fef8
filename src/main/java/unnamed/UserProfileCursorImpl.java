/*
 * Exposes a list of user profiles as a cursor; instances are built only through create.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public final class UserProfileCursorImpl extends ItemListBase<UserProfileModel> implements UserProfileCursor {

    private UserProfileCursorImpl(@NonNull List<UserProfileModel> items) {
        super(items);
    }

    @Nullable
    public static UserProfileCursorImpl create(@Nullable List<UserProfileModel> items) {
        // A null list yields a null cursor, not an empty one.
        return items == null ? null : new UserProfileCursorImpl(items);
    }
}
