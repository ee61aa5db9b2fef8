/*
 * Parses user tracks through the shared converter for the user tracks table, and tags each one
 * with the user id given at construction. Its Factory wraps query cursors in
 * UserTrackCursorWrapper.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;

public final class UserTrackConverter
      extends AbstractDaoConverter<UserTrack, UserTracksTable> {
  @NonNull
  private final String sourceId;

  public UserTrackConverter(@NonNull final UserTracksTable table, @NonNull final String sourceId) {
    super(UserTrack.class, table);
    this.sourceId = sourceId;
  }

  @Override
  protected final UserTrack parse(final JsonParser p, final ParseContext context) {
    final UserTrack track = super.parse(p, context);
    // Overwrites any user id the parsed data held, so every track from this converter carries
    // sourceId.
    track.userId = this.sourceId;
    return track;
  }

  public static final class Factory extends AbstractDaoConverter.AbstractCursorAdapter {
    public Factory(final UserTrackConverter table) {
      super(table);
    }

    @Override
    protected final EntityCursor<UserTrack> wrapCursor(final Cursor cursor) {
      return new UserTrackCursorWrapper(cursor);
    }
  }
}
