/*
 * Reads user-track rows. The base class resolves the shared track columns, and this class adds the
 * added-time and user-id columns from UserTracksTable. create, createItem and fillItem all end in
 * fillUserTrack, which fills the base fields through super.fillItem first, so new and recycled
 * UserTracks get the same values.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class UserTrackCursor extends TrackCursor<UserTrack> implements UserTrackExtras {

    private int addedTimeColumn;
    private int userIdColumn;

    public UserTrackCursor(@NonNull Cursor cursor) {
        super(cursor);

        addedTimeColumn = cursor.getColumnIndex(UserTracksTable.Columns.addedTimeColumn.name);
        userIdColumn = cursor.getColumnIndex(UserTracksTable.Columns.userIdColumn.name);
    }

    @NonNull
    private UserTrack createUserTrack() {
        final UserTrack track = new UserTrack();
        fillUserTrack(track);
        return track;
    }

    private void fillUserTrack(@NonNull UserTrack track) {

        // Must call the base version explicitly, because this.fillItem would route back here and
        // recurse without end.
        super.fillItem(track);

        track.addedTime = getAddedTime();
        track.userId = CursorUtils.getString(cursor, userIdColumn);
    }

    @Nullable
    @Override
    public final Long getAddedTime() {
        return CursorUtils.getLongOrNull(cursor, addedTimeColumn);
    }

    @NonNull
    @Override
    public final Object create() {
        return createUserTrack();
    }

    @Override
    public final void fillItem(@NonNull UserTrack recycleInstance) {
        fillUserTrack(recycleInstance);
    }

    @NonNull
    @Override
    public final UserTrack createItem() {
        return createUserTrack();
    }
}
