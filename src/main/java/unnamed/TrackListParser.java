/*
 * Parses an album response by reading it whole as a JSON tree. The required DATA node becomes an
 * Album through the album converter. The optional SONGS node becomes a track cursor under a child
 * context whose key ends in "/tracks". The two are returned together in a ResourceCacheHandle.
 * Loading from cache builds the same pair, reading tracks under the id with "/tracks" appended,
 * and finishing forwards to both converters.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public final class TrackListParser extends ThreadedParser {

    protected AlbumParser trackParser;
    protected RefreshingConverter.Factory songsParser;

    public TrackListParser(@NonNull CacheDatabase localStore, @NonNull AlbumParser trackParser,
                           @NonNull RefreshingConverter.Factory songsParser) {
        super(localStore);
        this.trackParser = trackParser;
        this.songsParser = songsParser;
    }

    private static String appendTracksPath(String rootPath) {
        // For example, "123" becomes "123/tracks". Parsing and cache loading both use this, so
        // their track keys take the same form.
        return rootPath + "/tracks";
    }

    @Nullable
    private ResourceCacheHandle parseTrackList(JsonParser jp, ParseContext ctx) {

        try {
            // The whole body is held in memory, so DATA and SONGS can be read no matter where they
            // appear in the response.
            final JsonNode root = jp.readValueAsTree();
            JsonNode dataNode = root.get("DATA");
            if (dataNode == null) {
                throw ServerError.create(ServerError.ErrorType.DATA_NOT_FOUND,
                        "Not DATA node found for this album");
            }
            // The sub-parser gets the original codec so the converters can bind values. A fresh
            // traversal has no current token until nextToken is called.
            JsonParser dataParser = dataNode.traverse(jp.getCodec());
            dataParser.nextToken();  // Move onto the first token of the DATA node
            final Album album = trackParser.convertResponse(dataParser, ctx);

            JsonNode songsNode = root.get("SONGS");

            // With no SONGS node, the handle carries a null track cursor.
            TrackCursorWrapper tracks = null;
            if (songsNode != null) {
                // The tracks are parsed under the key ctx.key + "/tracks", kept apart from the
                // album's own context.
                ParseContext newContext = ctx.child(appendTracksPath(ctx.key));
                JsonParser songsParser = songsNode.traverse(jp.getCodec());
                songsParser.nextToken();
                tracks = (TrackCursorWrapper) this.songsParser.convert(songsParser, newContext);
            }
            return new ResourceCacheHandle(album, tracks);
        } catch (IOException e) {
            throw new ParseException(e);
        }
    }

    @Override
    @NonNull
    public Object loadFromCache(Object id, long ownerId) {
        // The album id's string form, with "/tracks" appended, is the key for the cached tracks.
        Album album = trackParser.loadFromCache(id, ownerId);
        String albumId = id.toString();
        return new ResourceCacheHandle(
                album, (TrackCursorWrapper) this.songsParser.loadFromCache(appendTracksPath(albumId), ownerId)
        );
    }

    @Override
    @Nullable
    protected Object parseBody(JsonParser jp, ParseContext ctx) {
        return parseTrackList(jp, ctx);
    }

    @Override
    public String cacheKey(String id) {
        return null;
    }

    @Override
    protected void finish(ParseContext ctx) {
        // Each converter gets its own finish call, the album first and then the tracks.
        trackParser.finishRequest(ctx);
        songsParser.finish(ctx);
    }
}
