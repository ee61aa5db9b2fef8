/*
 * Adds the added time to the caching podcast wrapper. The value is read from the
 * PodcastForUserCursor that the caller supplies together with the cursor.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class PodcastForUserWrapper extends PodcastWrapper<PodcastForUser, PodcastForUserCursor> implements PodcastForUserView<PodcastForUser> {

    public PodcastForUserWrapper(@NonNull Cursor cursor, @NonNull PodcastForUserCursor reader) {
        super(cursor, reader);
    }

    @Nullable
    @Override
    public final Long getAddedTime() {
        return reader.getAddedTime();
    }

}
