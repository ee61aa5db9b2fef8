package unnamed;

import android.support.annotation.NonNull;

/**
 * Converter that parses {@link Artist} entities and stores them through a {@link ArtistDao}.
 */
public class ArtistConverter extends AbstractDaoConverter<Artist, ArtistDao> {

  /**
   * @param dao {@link ArtistDao} used to persist parsed artists
   */
  public ArtistConverter(@NonNull ArtistDao dao) {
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
