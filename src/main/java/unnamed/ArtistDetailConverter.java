/*
 * Splits one artist response into three cached parts: the DATA node becomes an Artist through a
 * nested ArtistConverter, TOP becomes a track cursor through the refreshing factory, and
 * RELATED_ARTISTS becomes an artist cursor through the related adapter. The RESUME and
 * BIOGRAPHY_STATUS texts are first copied into instance fields, and the nested converter's parse
 * override reads them back onto the artist. Top tracks and related artists are stored under keys
 * derived from the artist id. loadFromCache rebuilds the same three-part handle from those keys.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.NoDataFoundException;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * Composite converter that parses an {@link Artist}, its top tracks and its related artists from one response.
 */
public final class ArtistDetailConverter extends ThreadedParser {

  @NonNull
  protected ArtistConverter artistConverter;
  @NonNull
  protected ArtistConverter.ArtistCursorAdapter relatedCursorAdapter;
  @NonNull
  protected RefreshingConverter.
      Factory topConverter;


  /**
   * Filled from the response before the artist is parsed and read by the overriding parse. Each is
   * set for every response and is null when its node is absent.
   */
  String resume = null;

  String biographyStatus = null;

  public ArtistDetailConverter(@NonNull CacheDatabase database, @NonNull ArtistDao artistDao,
                                @NonNull ArtistConverter.ArtistCursorAdapter
          relatedCursorAdapter, @NonNull RefreshingConverter.

      Factory topConverter) {
    super(database);
    this.relatedCursorAdapter = relatedCursorAdapter;
    this.topConverter = topConverter;
    // An anonymous subclass, so that parse can reach this instance's resume and biographyStatus.
    // An empty or null text leaves the parsed artist's own bio fields as they came from the JSON.
    artistConverter = new ArtistConverter(artistDao) {
      @Override
      protected final Artist parse(JsonParser parser, ParseContext ctx) {
        Artist artist = super.parse(parser, ctx);

        if (!TextUtils.isEmpty(ArtistDetailConverter.this.resume)) {
          artist.bioPreview = ArtistDetailConverter.this.resume;
        }

        if (!TextUtils.isEmpty(ArtistDetailConverter.this.biographyStatus)) {
          artist.bioUrl = ArtistDetailConverter.this.biographyStatus;
        }

        return artist;
      }
    };
  }

  /**
   * {@inheritDoc}
   */
  @Nullable
  @Override
  protected Object parseBody(JsonParser parser, ParseContext context) {
    return parseArtistDetail(parser, context);
  }

  @Nullable
  private synchronized DualCacheHandle parseArtistDetail(JsonParser parser, ParseContext ctx) {
    try {
      String id = ctx.key;
      // The whole body is read as a tree so that each section can be parsed separately through its
      // own traversing parser, whatever order the fields arrive in.
      JsonNode treeRoot = parser.readValueAsTree();
      // Artist Data
      JsonNode artistNode = treeRoot.get("DATA");
      if (artistNode == null) {
        throw ServerError.create(ServerError.ErrorType.MISSING_DATA, "Not DATA node found for this artist");
      }

      resume = treeRoot.has("RESUME") ? treeRoot.get("RESUME").asText() : null;

      biographyStatus = treeRoot.has("BIOGRAPHY_STATUS") ? treeRoot.get("BIOGRAPHY_STATUS").asText() : null;

      JsonParser artistParser = artistNode.traverse(parser.getCodec());
      // A fresh tree parser has no current token yet, so it is advanced onto the node's first
      // token before the converter reads it.
      artistParser.nextToken();
      // The artist is stored under the request's own key, which is the plain id read from ctx.key
      // above.
      Artist artist = artistConverter.convertResponse(artistParser, ctx);

      TrackCursorWrapper topTracks = null;
      JsonNode topNode = treeRoot.get("TOP");
      if (topNode != null) {
        JsonParser topParser = topNode.traverse(parser.getCodec());
        topParser.nextToken();
        try {
          // Top tracks go under a child context whose key is the id plus "/top", so id 42 gives
          // 42/top. A NoDataFoundException leaves topTracks null instead of failing the whole
          // response.
          topTracks = (TrackCursorWrapper) topConverter.convertResponse(
              topParser, ctx.child(topKey(id)));
        } catch (NoDataFoundException e) {
          // No top, that's ok, may not be any for artist
        }
        topParser.nextToken();
      }

      ArtistCursorWrapper related = null;
      JsonNode relatedNode = treeRoot.get("RELATED_ARTISTS");
      if (relatedNode != null) {
        JsonParser relatedParser = relatedNode.traverse(parser.getCodec());
        relatedParser.nextToken();
        try {
          // Related artists use the id plus "/related", so id 42 gives 42/related. Missing data
          // likewise yields a null cursor.
          related = (ArtistCursorWrapper) relatedCursorAdapter.convertResponse(relatedParser,
              ctx.child(relatedKey(id)));
        } catch (NoDataFoundException e) {
          // No related artists, that's ok, may not be any for artist
        }
        relatedParser.nextToken();
      }

      return new DualCacheHandle(artist, topTracks, related);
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
    // Reads back from the same three keys that parsing wrote to: the artist under the bare id, and
    // the two lists under the suffixed keys.
    String artistId = key.toString();
    String topKey = topKey(artistId);
    String relatedKey = relatedKey(artistId);
    Artist artist = artistConverter.loadFromCache(artistId, timeOut);
    TrackCursorWrapper topTracks = (TrackCursorWrapper) topConverter.queryCursor(topKey, timeOut);
    ArtistCursorWrapper related = (ArtistCursorWrapper) relatedCursorAdapter.queryCursor(relatedKey, timeOut);
    return new DualCacheHandle(artist, topTracks, related);
  }

  private static String topKey(String artistId) {
    return artistId + "/top";
  }

  private static String relatedKey(String artistId) {
    return artistId + "/related";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String cacheKey(String url) {
    // Returns no key of its own; the parts are addressed by the id-derived keys instead.
    return null;
  }

  @Override
  protected void finish(ParseContext parseContext) {
  }

}
