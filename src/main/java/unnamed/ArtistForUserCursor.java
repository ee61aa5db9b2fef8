/*
 * Extends ArtistCursor to also read addedTime and userId, so newItem and create produce
 * ArtistForUser objects holding all the artist columns plus these two.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

public final class ArtistForUserCursor extends ArtistCursor implements ArtistForUserCursorItem {

    private int addedTimeColumn;
    private int userIdColumn;

    public ArtistForUserCursor(@NonNull Cursor cursor) {
        super(cursor);
        addedTimeColumn = cursor.getColumnIndex(ArtistsForUserDao.ArtistsForUserColumns.addedTime.name);
        userIdColumn = cursor.getColumnIndex(ArtistsForUserDao.ArtistsForUserColumns.userId.name);
    }

    private void populate(@NonNull ArtistForUser dst) {
        // The base fields are filled first, then the two user columns, all from the same current
        // row.
        super.populate(dst);
        dst.addedTime = CursorUtils.getLongOrNull(cursor, addedTimeColumn);
        dst.userId = CursorUtils.getString(cursor, userIdColumn);
    }

    /**
     * Overrides the base populate, so anything that calls it also fills the user columns. A plain
     * Artist argument fails the cast with ClassCastException.
     */
    @Override
    public final void populate(@NonNull Artist dst) {
        populate((ArtistForUser) dst);
    }

    @Override
    public ArtistForUser newItem() {
        ArtistForUser ret = new ArtistForUser();
        this.populate(ret);
        return ret;
    }


    @NonNull
    @Override
    public Object create() {
        return newItem();
    }
}
