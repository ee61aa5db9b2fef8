/*
 * Parses playlist tracks through the base DAO converter, stamping each with the playlist id given
 * at construction and a one-based rank taken from the parse context's index; the nested Factory
 * wraps query cursors in playlist-track cursor wrappers.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;

/**
 * A {@link AbstractDaoConverter} for playlist tracks that sets the playlist id and takes the
 * track rank from the index of the {@link ParseContext}.
 */
public final class PagedConverter
      extends AbstractDaoConverter<PlaylistTrack, TracksForPlaylistTable> {
  /** The playlist id. */
  @NonNull
  private final String sourceId;

  public PagedConverter(@NonNull final TracksForPlaylistTable tracksForPlaylist, @NonNull final String sourceId) {
    super(PlaylistTrack.class, tracksForPlaylist);
    this.sourceId = sourceId;
  }

  @Override
  protected final PlaylistTrack parse(final JsonParser parser, final ParseContext context) {
    final PlaylistTrack obj = super.parse(parser, context);
    obj.playlistId = this.sourceId;
    // The cast binds to context.index before one is added, so index 0 becomes rank 1 and index 4
    // becomes rank 5.
    obj.trackRank = (int) context.index + 1;
    return obj;
  }

  public static final class Factory extends AbstractDaoConverter.AbstractCursorAdapter {
    public Factory(final AbstractDaoConverter<PlaylistTrack, TracksForPlaylistTable> parser) {
      super(parser);
    }

    @Override
    public final Factory setMarkCached(boolean flag) {
      // Narrows the return type so chained calls keep the Factory type.
      return (Factory) super.setMarkCached(flag);
    }

    @Override
    protected final EntityCursor<PlaylistTrack> wrapCursor(final Cursor cursor) {
      return new PlaylistTrackCursorWrapper(cursor, new PlaylistTrackCursor(cursor));
    }
  }
}
