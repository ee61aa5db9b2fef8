/*
 * Parses podcast entries for a user into a PodcastsForUserTable and writes the given label into
 * each entry's userId. The nested factory wraps query cursors as PodcastForUserWrapper.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;

/**
 * Converter for a user's podcasts, tagging each parsed item with the given label.
 */
public final class TaggedListConverter extends AbstractDaoConverter {

    @NonNull
    private final String label;

    public TaggedListConverter(@NonNull final PodcastsForUserTable table, @NonNull final String label) {
        super(PodcastForUser.class, table);
        this.label = label;
    }

    @Override
    protected final Object parse(final JsonParser parser, final ParseContext dstname) {
        final PodcastForUser data = (PodcastForUser) super.parse(parser, dstname);
        // Any userId that came from the JSON is replaced by the label.
        data.userId = this.label;
        return data;
    }

    public static final class TaggedListRecordFactory extends AbstractDaoConverter.AbstractCursorAdapter {

        public TaggedListRecordFactory(final TaggedListConverter conv) {
            super(conv);
        }

        @Override
        public final TaggedListRecordFactory setMarkCached(final boolean markAsCached) {
            return (TaggedListRecordFactory) super.setMarkCached(markAsCached);
        }

        @Override
        protected final EntityCursor wrapCursor(final Cursor cursor) {
            return new PodcastForUserWrapper(cursor, new PodcastForUserCursor(cursor));
        }
    }
}
