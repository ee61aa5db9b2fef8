/*
 * Binds AbstractDaoConverter to Podcast entries in a PodcastTable. ShowWithEpisodesConverter uses
 * it to parse and load a show.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

/**
 * Converter for {@link Podcast} entries.
 */
public final class ShowListDbConverter extends AbstractDaoConverter<Podcast, PodcastTable> {

    public ShowListDbConverter(@NonNull final PodcastTable table) {
        super(Podcast.class, table);
    }

    public static final class ShowListRecordFactory extends AbstractDaoConverter.AbstractCursorAdapter {


        public ShowListRecordFactory(final ShowListDbConverter conv) {
            super(conv);
        }

        @Override
        protected final EntityCursor wrapCursor(final Cursor cursor) {
            // The wrapper and its PodcastCursor reader share the one cursor.
            return new PodcastWrapper<>(cursor, new PodcastCursor<>(cursor));
        }
    }

}
