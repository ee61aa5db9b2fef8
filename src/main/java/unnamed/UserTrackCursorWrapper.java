/*
 * Wraps a cursor for user tracks, building its own UserTrackCursor over the same cursor and
 * forwarding getAddedTime to the inherited reader.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class UserTrackCursorWrapper
        extends TrackCursorWrapper<UserTrack, UserTrackCursor>
        implements UserTrackDataSource {

    public UserTrackCursorWrapper(@NonNull Cursor cursor) {
        super(cursor, new UserTrackCursor(cursor));
    }

    @Nullable
    @Override
    public final Long getAddedTime() {
        return reader.getAddedTime();
    }
}
