package unnamed;

import android.database.Cursor;

import com.fasterxml.jackson.core.JsonParser;

/** A {@link AbstractDaoConverter} for tracks that notifies the error tracker on each parse. */
public final class RefreshingConverter extends AbstractDaoConverter<Track, AlbumSource> {
  /** The error tracker to use. */
  private final Logger errorTracker;

  /**
   * Create a new {@link RefreshingConverter}.
   *
   * @param albumSource <br/>
   *  The album source.
   * @param errorTracker <br/>
   *  The error tracker.
   */
  public RefreshingConverter(final AlbumSource albumSource, final Logger errorTracker) {
    super(Track.class, albumSource);
    this.errorTracker = errorTracker;
  }

  @Override
  protected final Track parse(final JsonParser parser, final ParseContext context) {
    final Track file = super.parse(parser, context);

    final String key = context.key;
    new Exception();
    // The tracker is flushed once for every parsed track, after the base parse has returned it.
    this.errorTracker.flush();

    return file;
  }

  public static final class Factory extends AbstractDaoConverter.AbstractCursorAdapter {
    public Factory(final RefreshingConverter parser) {
      super(parser);
    }

    @Override
    protected final EntityCursor<Track> wrapCursor(final Cursor cursor) {
      // The wrapper and its TrackCursor share one cursor, so both always read the same row
      // position.
      return new TrackCursorWrapper<>(cursor, new TrackCursor<Track>(cursor));
    }
  }
}
