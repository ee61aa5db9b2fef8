/*
 * Exposes the playlist getters of a PlaylistTrackCursor next to the inherited track getters. Each
 * call is forwarded to the inherited reader, so values come from the row the cursor currently
 * holds. Unlike the user-track wrapper, the caller supplies the reader.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class PlaylistTrackCursorWrapper
        extends TrackCursorWrapper<PlaylistTrack, PlaylistTrackCursor>
        implements PlaylistTrackDataSource {

    public PlaylistTrackCursorWrapper(@NonNull Cursor cursor, @NonNull PlaylistTrackCursor enumerable) {
        super(cursor, enumerable);
    }

    @Nullable
    @Override
    public final Long getAddedTime() {
        return reader.getAddedTime();
    }

    @Nullable
    @Override
    public final Integer getRankVariation() {

        return reader.getRankVariation();
    }

    @Nullable
    @Override
    public final Integer getTrackRank() {
        return reader.getTrackRank();
    }
}
