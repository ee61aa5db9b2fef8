/*
 * Binds ArtistCursorWrapper to ArtistForUser items and an ArtistForUserCursor reader, adding no
 * members; every accessor is inherited and forwards to the reader.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

public final class ArtistForUserCursorWrapper extends ArtistCursorWrapper<ArtistForUser, ArtistForUserCursor> implements ArtistForUserItem {

    public ArtistForUserCursorWrapper(@NonNull Cursor cursor, @NonNull  ArtistForUserCursor cursorCreator) {
        super(cursor, cursorCreator);
    }
}
