/*
 * Turns the server's reply to a favourite-album request into an album cursor. parseBody runs
 * inside the ThreadedParser transaction and reads the whole reply as a tree. It rejects the reply
 * unless ADD_STATUS is present and true, then hands the ALBUMS subtree to the album converter.
 * Nothing can be loaded back from cache, so results come only from parsing, and the cache key is
 * the album converter's.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * Parses the response of adding albums to the favourites, then the albums it returns.
 */
public class AlbumStatusConverter extends ThreadedParser {

    /**
     * Album converter that parses the ALBUMS node and supplies the cache key.
     */
    @NonNull
    protected AlbumForUserParser.AlbumForUserCursorFactory converter;

    public AlbumStatusConverter(@NonNull final CacheDatabase runner, @NonNull final AlbumForUserParser.AlbumForUserCursorFactory converter) {
        super(runner);
        this.converter = converter;
    }

    @NonNull
    @Override
    public final Object loadFromCache(final Object key, final long params) {
        // BaseParser.convertResponse loads from cache when parsing yields null, so a null album
        // result ends in this exception.
        throw new UnsupportedOperationException("Cannot load data from cache in favourite converter");
    }

    @Override
    public final String cacheKey(final String key) {
        return this.converter.cacheKey(key);
    }

    @Override
    protected final void finish(final ParseContext dstname) {

    }

    @Nullable
    @Override
    protected Object parseBody(final JsonParser parser, final ParseContext context) {
        return parseAlbums(parser, context);
    }

    /** Checks ADD_STATUS, then parses the ALBUMS node. */
    @Nullable
    protected AlbumForUserCursorWrapper parseAlbums(final JsonParser parser, final ParseContext context) {
        try {
            final JsonNode tree = parser.readValueAsTree();
            // hasNonNull rejects both a missing field and a JSON null. MISSING_FIELD is not
            // USE_CACHE, so if this reaches BaseParser.convertResponse it becomes a
            // NetworkException with code 8.
            if (!tree.hasNonNull("ADD_STATUS")) {
                throw ServerError.create(ServerError.ErrorType.MISSING_FIELD, "ADD_STATUS not found");
            }
            // asBoolean also reads the text "true" and non-zero numbers as true; anything else,
            // such as an object, counts as false and fails the next check.
            final boolean addStatus = tree.get("ADD_STATUS").asBoolean();
            if (!addStatus) {
                throw ServerError.create(ServerError.ErrorType.REQUEST_FAILED, "Server returned false");
            }
            final JsonParser subParser = tree.get("ALBUMS").traverse(parser.getCodec());
            // The traversing parser starts before the first token, so it is advanced once for the
            // album converter to begin on the ALBUMS value itself.
            subParser.nextToken();

            return (AlbumForUserCursorWrapper) this.converter.convertResponse(subParser, context);
        } catch (final IOException e) {
            throw new ParseException(e);
        }
    }
}
