/*
 * Parses the response of a playlist song request into a track cursor. It then records the
 * playlist's id and track count, plus the server time after a successful add, through the playlist
 * writer. A false add or delete status is treated as a server error. Loading from cache is handed
 * entirely to the songs converter, and finishing does no extra work.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PlaylistSongsParser extends ThreadedParser {

    @NonNull
    private final PagedConverter.Factory songsParser;
    @NonNull
    private final ItemDbStore playlistWriter;
    @NonNull
    private final String playlistId;

    public PlaylistSongsParser(@NonNull CacheDatabase cacheDatabase,
                               @NonNull PagedConverter.Factory songsParser,
                               @NonNull ItemDbStore playlistWriter,
                               @NonNull String playlistId) {
        super(cacheDatabase);
        this.songsParser = songsParser;
        this.playlistWriter = playlistWriter;
        this.playlistId = playlistId;
    }

    @Nullable
    private PlaylistTrackCursorWrapper parsePlaylistSongs(JsonParser jp, ParseContext ctx) {

        try {

            PlaylistTrackCursorWrapper tracks = null;

            // The parser may sit on START_OBJECT or already on the first field name. Any other
            // token fails with a ParseException.
            JsonToken t = jp.getCurrentToken();
            if (t == JsonToken.START_OBJECT) {
                t = jp.nextToken();
            }
            if (t != JsonToken.FIELD_NAME) {
                throw new ParseException("Failed to parse playlists songs");
            }


            // This moves onto the first field's value. Inside the loop the parser always sits on a
            // value, and getCurrentName gives that value's field name.
            t = jp.nextToken();

            // This ends up true only if the last status field seen is ADD_STATUS. For example,
            // ADD_STATUS true followed by DELETE_STATUS true leaves it false.
            boolean updateTime = false;

            try {
                while (t != JsonToken.END_OBJECT) {

                    String fieldName = jp.getCurrentName();
                    switch (fieldName) {
                        case "SONGS":
                            tracks = (PlaylistTrackCursorWrapper) songsParser.convert(jp, ctx);
                            break;
                        case "ADD_STATUS":
                        case "DELETE_STATUS":
                            if (!jp.getBooleanValue()) {
                                // The exception is thrown inside the try below, so any tracks
                                // already parsed are closed before it leaves this method.
                                throw ServerError.create(ServerError.ErrorType.PLAYLIST_EDIT_FAILED,
                                        "Cannot add/del track from playlist");
                            } else {
                                updateTime = "ADD_STATUS".equals(fieldName);
                            }
                            break;
                        default:
                            // For an unknown field, skipChildren skips a nested object or array
                            // and does nothing for a scalar.
                            jp.skipChildren();
                            break;
                    }
                    t = jp.nextToken();
                    // After a value the next token is either a field name or END_OBJECT. Stepping
                    // past the field name keeps the loop on a value.
                    if (t == JsonToken.FIELD_NAME) {
                        t = jp.nextToken();
                    }
                }
            } catch (Exception e) {
                // Release the tracks parsed so far before rethrowing
                IoUtils.closeQuietly(tracks);
                // Because e is rethrown unchanged, only the checked IOException can escape here,
                // and it is wrapped just below.
                throw e;
            }

            if (tracks == null) {
                // A missing SONGS field is an error even when every status was true.
                throw new ParseException("field 'SONGS' not found while trying to parse playlists songs");
            } else {
                // The stored track count is taken from the wrapper's firstValue.
                int nbTracks = tracks.firstValue;
                final Playlist playlist = new Playlist();
                playlist.id = this.playlistId;
                playlist.nbTracks = nbTracks;
                if (updateTime) {
                    // Without a successful add, lastUpdateTime is left unset on the entity that is
                    // written.
                    playlist.lastUpdateTime = ctx.serverTimestamp;
                }
                playlistWriter.insertEntity(playlist, true);
            }
            return tracks;
        } catch (IOException e) {
            throw new ParseException(e);
        }
    }

    @NonNull
    @Override
    public Object loadFromCache(Object id, long ownerId) {
        // The cache lookup uses the songs converter with the same id, with no extra key.
        return (PlaylistTrackCursorWrapper) this.songsParser.loadFromCache(id, ownerId);
    }

    @Override
    @Nullable
    protected Object parseBody(JsonParser jp, ParseContext ctx) {
        return parsePlaylistSongs(jp, ctx);
    }

    @Override
    public String cacheKey(String id) {
        return null;
    }

    /**
     * Nothing is left to finish here, because the songs converter is not told to finish.
     */
    @Override
    protected void finish(ParseContext ctx) {
    }
}
