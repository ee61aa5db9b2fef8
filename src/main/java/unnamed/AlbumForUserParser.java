/*
 * Converts JSON into AlbumForUser entities through the base DAO converter and sets the
 * constructor's id as each entity's userId. The nested factory wraps database cursors in
 * AlbumForUserCursorWrapper and can query entries straight from the DAO.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;

/**
 * Parser for user albums; sets the given id as the user id of each parsed entity.
 */
public final class AlbumForUserParser extends AbstractDaoConverter {

    @NonNull
    private final String playlistId;

    public AlbumForUserParser(@NonNull AlbumsForUserDao formatter, @NonNull String playlistId) {
        super(AlbumForUser.class, formatter);
        this.playlistId = playlistId;
    }

    @Override
    protected Object parse(JsonParser jp, ParseContext ctx) {
        AlbumForUser playlist = (AlbumForUser) super.parse(jp, ctx);
        // This runs after the base parse, so it replaces any userId read from the JSON.
        playlist.userId = playlistId;
        return playlist;
    }

    public static final class AlbumForUserCursorFactory extends AbstractDaoConverter.AbstractCursorAdapter {

        public AlbumForUserCursorFactory(AlbumForUserParser albumForUserParser) {
            super(albumForUserParser);
        }

        @Override
        protected EntityCursor wrapCursor(android.database.Cursor c) {
            return wrapCursor2(c);
        }

        private static AlbumForUserCursorWrapper wrapCursor2(android.database.Cursor cursor) {
            return new AlbumForUserCursorWrapper(cursor, new AlbumForUserCursor(cursor));
        }

        public AlbumForUserCursorFactory withFlag(boolean flag) {
            // This calls the base setMarkCached directly, so it does not loop back through the
            // override below.
            return (AlbumForUserCursorFactory) super.setMarkCached(flag);
        }

        @Override
        public AbstractDaoConverter.AbstractCursorAdapter setMarkCached(boolean flag) {
            return withFlag(flag);
        }

        public AlbumForUserCursorWrapper queryRange(String userId, long position) {
            final AlbumsForUserDao dao = (AlbumsForUserDao) ((AlbumForUserParser) entityConverter).dao;
            // The query uses the DAO's own default ordering.
            return wrapCursor2(dao.queryEntries(userId, position, dao.getOrderBy()));
        }
    }
}
