/*
 * Wraps a cursor with a user-aware reader built on that same cursor, so it serves
 * ThemeRadioForUser items and adds the user getters.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ThemeRadioForUserCursorWrapper
        extends ThemeRadioCursorWrapper<ThemeRadioForUser, ThemeRadioForUserCursor>
        implements ThemeRadioForUserSource<ThemeRadioForUser> {
    public ThemeRadioForUserCursorWrapper(@NonNull Cursor cursor) {
        // Sharing one cursor means moving it changes what every getter returns.
        super(cursor, new ThemeRadioForUserCursor(cursor));
    }

    @Override
    @Nullable
    public final Integer getUserRank() {
        return reader.getUserRank();
    }

    @Override
    @Nullable
    public final Long getAddedTime() {
        return reader.getAddedTime();
    }

    @Override
    @Nullable
    public final String getDiscoveryLevel() {
        return reader.getDiscoveryLevel();
    }
}
