/*
 * Parses an artist page that holds a DATA node and an ALBUMS node into a SizedCacheHandle of the
 * artist and its album cursor. The artist is parsed by a nested ArtistConverter whose parse
 * override copies onto it the RESUME and BIOGRAPHY_STATUS texts, which are captured in fields just
 * before. The artist is cached under a key formatted from the artist id given at construction,
 * while the albums use the request's own key. loadFromCache reads both back from those same keys,
 * and finish passes the context to both converters.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * Composite converter that parses an {@link Artist} and its albums from one response.
 */
public final class ArtistWithAlbumsConverter extends ThreadedParser {
  @NonNull
  protected ArtistConverter artistConverter;
  @NonNull
  protected AlbumParser.AlbumCursorFactory albumsConverter;
  @NonNull
  private final String artistId;
  @NonNull
  private final String entityKey;

  String resume = null;

  String biographyStatus = null;

  public ArtistWithAlbumsConverter(@NonNull CacheDatabase database, @NonNull String artistId, @NonNull
  ArtistDao artistDao, @NonNull AlbumParser.AlbumCursorFactory albumsConverter) {
    super(database);
    this.artistId = artistId;
    // Fixed per instance, so this converter only ever stores and loads the artist it was built
    // for.
    this.entityKey = StringUtils.format(RestPath.ARTIST.pattern, this.artistId);
    this.artistConverter = new ArtistConverter(artistDao) {
      @Override
      protected final Artist parse(JsonParser parser, ParseContext ctx) {
        Artist artist = super.parse(parser, ctx);

        if (!TextUtils.isEmpty(ArtistWithAlbumsConverter.this.resume)) {
          artist.bioPreview = ArtistWithAlbumsConverter.this.resume;
        }

        if (!TextUtils.isEmpty(ArtistWithAlbumsConverter.this.biographyStatus)) {
          artist.bioUrl = ArtistWithAlbumsConverter.this.biographyStatus;
        }

        return artist;
      }
    };
    this.albumsConverter = albumsConverter;
  }

  /**
   * {@inheritDoc}
   */
  @Nullable
  @Override
  protected Object parseBody(JsonParser parser, ParseContext ctx) {
    return parseArtistPage(parser, ctx);
  }

  @Nullable
  private SizedCacheHandle parseArtistPage(JsonParser parser, ParseContext ctx) {
    try {
      JsonNode treeRoot = parser.readValueAsTree();
      // Artist Data
      JsonNode artistNode = treeRoot.get("DATA");
      if (artistNode == null) {
        throw ServerError.create(ServerError.ErrorType.MISSING_DATA, "Not DATA node found for this artist");
      }

      // These fields are overwritten only when their node is present. An absent RESUME or
      // BIOGRAPHY_STATUS therefore leaves any value from an earlier response on this instance in
      // place.
      if (treeRoot.has("RESUME")) resume = treeRoot.get("RESUME").asText();

      if (treeRoot.has("BIOGRAPHY_STATUS")) biographyStatus = treeRoot.get("BIOGRAPHY_STATUS").asText();

      JsonParser artistParser = artistNode.traverse(parser.getCodec());
      artistParser.nextToken();
      // The artist goes under a child context keyed by entityKey, the same key that loadFromCache
      // later reads it from.
      Artist artist = artistConverter.convertResponse(artistParser, ctx.child(entityKey));

      // Album Data
      JsonNode albumsNode = treeRoot.get("ALBUMS");
      // Both nodes are required. A missing ALBUMS node fails the whole response even though the
      // artist has already been converted.
      if (albumsNode == null) {
        throw ServerError.create(ServerError.ErrorType.MISSING_DATA, "No ALBUMS node found for this album");
      }
      JsonParser albumsParser = albumsNode.traverse(parser.getCodec());
      albumsParser.nextToken();
      // Albums are parsed with the parent context, so they share the request's key rather than
      // entityKey.
      ItemCursorWrapper albums = (ItemCursorWrapper) albumsConverter.convertResponse(albumsParser, ctx);

      return new SizedCacheHandle(artist, albums);
    } catch (IOException e) {
      throw new ParseException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public Object loadFromCache(Object key, long timeOut) {
    Artist artist = artistConverter.loadFromCache(entityKey, timeOut);
    ItemCursorWrapper albums = (ItemCursorWrapper) albumsConverter.queryCursor(key.toString(), timeOut);
    return new SizedCacheHandle(artist, albums);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String cacheKey(String url) {
    return null;
  }

  @Override
  protected void finish(ParseContext parseContext) {
    // The same context is handed to both converters so that each can finish its own part of the
    // request.
    artistConverter.finishRequest(parseContext);
    albumsConverter.finishRequest(parseContext);
  }

}
