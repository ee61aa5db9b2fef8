/*
 * Extends the theme radio reader with the query table's user columns and builds ThemeRadioForUser
 * items instead of plain ones. The base constructor finds the shared column indexes and this one
 * adds four more. create, buildItem and the public populate all end in the private populate, which
 * fills base fields first and then user fields.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ThemeRadioForUserCursor extends ThemeRadioCursor
        implements ThemeRadioForUserFields {
    private int addedTimeColumn;
    private int userRankColumn;
    private int discoveryLevelColumn;
    private int userIdColumn;

    public ThemeRadioForUserCursor(@NonNull Cursor cursor) {
        super(cursor);
        addedTimeColumn = cursor.getColumnIndex(ThemeRadiosQueryTable.Columns.addedTime.name);
        userRankColumn = cursor.getColumnIndex(ThemeRadiosQueryTable.Columns.userRank.name);
        discoveryLevelColumn = cursor.getColumnIndex(ThemeRadiosQueryTable.Columns.discoveryLevel.name);
        userIdColumn = cursor.getColumnIndex(ThemeRadiosQueryTable.Columns.userId.name);
    }


    private void populate(@NonNull ThemeRadioForUser userItem) {
        // Fills the six base fields, favourite included through setEnabled, before the user fields
        // are added.
        super.populate(userItem);
        userItem.mAddedTime = getAddedTime();
        userItem.mUserRank = getUserRank();
        userItem.mDiscoveryLevel = getDiscoveryLevel();
        // The user fields interface has no getter for the user id, so it is read straight from the
        // cursor here.
        userItem.mUserId = CursorUtils.getString(cursor, userIdColumn);
    }

    @NonNull
    private ThemeRadioForUser createUserItem() {
        ThemeRadioForUser userItem = new ThemeRadioForUser();
        populate(userItem);
        return userItem;
    }

    @NonNull
    @Override
    public final Object create() {
        return createUserItem();
    }

    @Override
    public final void populate(@NonNull ThemeRadio item) {
        // The item must be a ThemeRadioForUser; a plain ThemeRadio makes this cast throw
        // ClassCastException.
        populate((ThemeRadioForUser) item);
    }

    @Nullable
    @Override
    public final Integer getUserRank() {
        return CursorUtils.getIntOrNull(cursor, userRankColumn);
    }

    @NonNull @Override
    public final ThemeRadio buildItem() {
        return createUserItem();
    }

    @Nullable
    @Override
    public final Long getAddedTime() {
        return CursorUtils.getLongOrNull(cursor, addedTimeColumn);
    }

    @Nullable
    @Override
    public final String getDiscoveryLevel() {
        return CursorUtils.getString(cursor, discoveryLevelColumn);
    }
}
