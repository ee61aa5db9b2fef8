/*
 * Checks a JSON reply for a true DEL_STATUS flag, then hands its ALBUMS member to the inherited
 * converter, which yields an album cursor wrapper; parseBody only routes to parseAlbums. A missing
 * or false flag stops parsing with a ServerError, and Jackson I/O failures are rethrown as
 * ParseException.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public final class AlbumsResponseConverter
      extends AlbumStatusConverter {
  public AlbumsResponseConverter(@NonNull final CacheDatabase cacheDatabase,
      @NonNull AlbumForUserParser.AlbumForUserCursorFactory addAlbumResponseConverter) {
    super(cacheDatabase, addAlbumResponseConverter);
  }

  @Override
  @Nullable
  protected final Object parseBody(final JsonParser p, final ParseContext context) {
    return parseAlbums(p, context);
  }

  @Nullable
  @Override
  protected final AlbumForUserCursorWrapper parseAlbums(final JsonParser p,
      final ParseContext context) {
    try {
      final JsonNode base = p.readValueAsTree();

      // Both checks run before ALBUMS is read: {"DEL_STATUS":false} gives REQUEST_FAILED, while an
      // absent or JSON-null DEL_STATUS gives INVALID_RESPONSE.
      if (base.hasNonNull("DEL_STATUS")) {
        final boolean status = base.get("DEL_STATUS").asBoolean();
        if (!status) {
          throw ServerError.create(ServerError.ErrorType.REQUEST_FAILED, "Server returned false");
        }
      } else {
        throw ServerError.create(ServerError.ErrorType.INVALID_RESPONSE, "DEL_STATUS not found");
      }

      JsonNode albumsNode = base.get("ALBUMS");
      // A parser over a subtree starts before its first token, so nextToken positions it on the
      // ALBUMS value before the converter reads it.
      JsonParser albumsJsonParser = albumsNode.traverse(p.getCodec());
      albumsJsonParser.nextToken();
      final AlbumForUserCursorWrapper tracks =
            (AlbumForUserCursorWrapper) converter.convertResponse(albumsJsonParser, context);

      return tracks;

    } catch (IOException e) {
      throw new ParseException(e);
    }
  }
}
