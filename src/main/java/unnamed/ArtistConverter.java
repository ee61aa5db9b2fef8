package unnamed;

import android.support.annotation.NonNull;

/**
 * Converter that parses {@link Artist} entities and stores them through a {@link ContentStore}.
 */
public class ArtistConverter extends AbstractDaoConverter<Artist, ContentStore> {

  /**
   * @param dao {@link ContentStore} used to persist parsed artists
   */
  public ArtistConverter(@NonNull ContentStore dao) {
    // The dao also supplies the database handed to the base parser.
    super(Artist.class, dao);
  }

  /**
   * Wraps queried cursors into {@link ArtistCursorWrapper}s
   */
  public static class ArtistCursorAdapter extends AbstractCursorAdapter {
    public ArtistCursorAdapter(ArtistConverter converter) {
      super(converter);
    }

    @Override
    protected final EntityCursor wrapCursor(android.database.Cursor cursor) {
      // The wrapper and the ArtistCursor read the same underlying cursor.
      return new ArtistCursorWrapper<>(cursor, new ArtistCursor<>(cursor));
    }
  }
}
