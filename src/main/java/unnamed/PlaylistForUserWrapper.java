package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class PlaylistForUserWrapper extends PlaylistWrapper<PlaylistForUser, PlaylistForUserCursor> implements PlaylistUserView<PlaylistForUser> {
    /**
     * Builds its own PlaylistForUserCursor over the same cursor, so callers pass only the cursor.
     */
    public PlaylistForUserWrapper(@NonNull Cursor cursor) {
        super(cursor, new PlaylistForUserCursor(cursor));
    }

    @Nullable
    @Override
    public final Long getAddedTime() {
        // Reads through to the reader on every call.
        return reader.getAddedTime();
    }
}
