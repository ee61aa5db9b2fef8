/*
 * Parses playlist entries through AbstractDaoConverter and stamps each one with a fixed owner id.
 * parse only forwards to parseArray, which is the hook subclasses such as the one in
 * TaggedItemConverter extend. The nested factory wraps cursors as PlaylistForUserWrapper and can
 * query rows straight from the table.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;

/**
 * Converter for a user's playlists, tagging each parsed item with the owner id.
 */
public class IdentifiedItemConverter extends AbstractDaoConverter {

    @NonNull
    private final String ownerId;

    public IdentifiedItemConverter(@NonNull final PlaylistsForUserTable table, @NonNull final String ownerId) {
        super(PlaylistForUser.class, table);
        this.ownerId = ownerId;
    }

    @Override
    protected Object parse(final JsonParser parser, final ParseContext context) {
        return parseArray(parser, context);
    }

    protected PlaylistForUser parseArray(final JsonParser parser, final ParseContext context) {
        final PlaylistForUser data = (PlaylistForUser) super.parse(parser, context);
        // Overwrites any user id that came from the JSON with the owner id.
        data.userId = this.ownerId;
        return data;
    }

    public static final class IdentifiedItemRecordFactory extends AbstractDaoConverter.AbstractCursorAdapter {

        public IdentifiedItemRecordFactory(final IdentifiedItemConverter conv) {
            super(conv);
        }

        private static PlaylistForUserWrapper toRecord(final Cursor cursor) {
            return new PlaylistForUserWrapper(cursor);
        }

        @Override
        protected final EntityCursor wrapCursor(final Cursor cursor) {
            return toRecord(cursor);
        }

        public final PlaylistForUserWrapper queryRecord(final String artistId, final long threshold) {
            // The cast holds because the constructor only accepts a PlaylistsForUserTable as the
            // dao.
            final PlaylistsForUserTable itemDb = (PlaylistsForUserTable) ((IdentifiedItemConverter) this.entityConverter).dao;
            // Rows come from queryEntries with artistId, the threshold and a SingleUserFlagger
            // bound to this same table, then get the same wrapping as wrapCursor.
            return toRecord(itemDb.queryEntries(artistId, threshold, itemDb.new SingleUserFlagger()));
        }
    }
}
