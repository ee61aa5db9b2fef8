/*
 * Binds the generic DAO-backed converter to Episode rows of an EpisodeDao. Its CursorAdapter wraps
 * each query cursor so rows are read as episodes through an EpisodeCursorReader over that same
 * cursor.
 */
package unnamed;

public final class EpisodeDbConverter extends AbstractDaoConverter<Episode, EpisodeDao> {
    public EpisodeDbConverter(EpisodeDao episodeDao) {
        super(Episode.class, episodeDao);
    }

    public static final class CursorAdapter extends AbstractDaoConverter.AbstractCursorAdapter {
        public CursorAdapter(EpisodeDbConverter store) {
            super(store);
        }

        @Override
        protected final EntityCursor wrapCursor(android.database.Cursor cursor) {
            return new EpisodeCursorWrapper<>(cursor, new EpisodeCursorReader<>(cursor));
        }
    }
}
