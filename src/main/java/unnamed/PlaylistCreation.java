/*
 * Reads a playlist creation response with a converter whose PLAYLISTS conversion stamps the known
 * creator details onto each parsed playlist. It returns the created playlist, fetched from the
 * playlists-for-user table, together with the parsed wrapper. Any wrapper already built is closed
 * before a failure propagates. The class serves only live parsing: loadFromCache throws, cacheKey
 * returns null and finish does nothing.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.garlemex.core.sponge.exceptions.SpongeException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Parses the response of a playlist creation:
 * - the new playlist ID and the returned playlists are read from the response
 * - the new playlist is then looked up in the store and returned with the playlists
 * - a ServerError is thrown when no playlist ID was returned, a ParseException when
 * the playlist cannot be found
 */
public final class PlaylistCreation extends ThreadedParser {
  private PlaylistsForUserTable store;
  private final String userId;
  String description;
  private IdentifiedItemConverter.IdentifiedItemRecordFactory playlistConverter;
  String picture;
  String title;

  public PlaylistCreation(
      @NonNull CacheDatabase deps,
      String title,
      String description,
      String picture
  ) {
    super(deps);
    // userId and title both take the title argument, so the converter scope, the lookup key and
    // the creatorId written below all use that one value.
    this.userId = title;
    this.title = title;
    this.description = description;
    this.picture = picture;
    this.store = deps.playlistsForUserTable;

    // Fills the creator fields of each parsed playlist with the known values
    IdentifiedItemConverter convert = new IdentifiedItemConverter(deps.playlistsForUserTable, this.userId) {
      @Override
      protected final Object parse(JsonParser parser, ParseContext contexts) {
        return this.parseArray(parser, contexts);
      }

      @Override
      protected final PlaylistForUser parseArray(JsonParser parser, ParseContext contexts) {
        PlaylistForUser playlist = super.parseArray(parser, contexts);
        if (!TextUtils.isEmpty(PlaylistCreation.this.title)) {
          ((Playlist) playlist).creatorId = PlaylistCreation.this.title;
        }

        if (!TextUtils.isEmpty(PlaylistCreation.this.description)) {
          ((Playlist) playlist).creatorName = PlaylistCreation.this.description;
        }

        if (!TextUtils.isEmpty(PlaylistCreation.this.picture)) {
          ((Playlist) playlist).creatorMd5Image = PlaylistCreation.this.picture;
        }


        return playlist;
      }
    };

    this.playlistConverter = new IdentifiedItemConverter.IdentifiedItemRecordFactory(convert);
  }

  /**
   * Parses the creation response and returns the created playlist with the returned playlists
   */
  @Nullable
  private SimpleCacheHandle parseCreatedPlaylist(final JsonParser parser,
      final ParseContext context) {
    // wrapper holds the parsed PLAYLISTS result; parseError and playlistsWrapper are copies
    // refreshed around each step, so the catch blocks can close whatever wrapper exists when a
    // failure escapes.
    PlaylistForUserWrapper wrapper = null;
    PlaylistForUserWrapper playlistsWrapper = null;
    PlaylistForUserWrapper parseError = null;

    try {
      JsonToken token = parser.getCurrentToken();
      parseError = wrapper;
      playlistsWrapper = wrapper;
      // A leading '{' is optional: when the parser already stands inside the object, reading
      // starts at the current token.
      if (token == JsonToken.START_OBJECT) {
        parseError = wrapper;
        playlistsWrapper = wrapper;
        token = parser.nextToken();
      }

      String playlistId = null;

      // Nested values are consumed by convertResponse or skipChildren, so the first END_OBJECT
      // reached here closes the top-level object.
      while (true) {
        parseError = wrapper;
        playlistsWrapper = wrapper;
        if (token == JsonToken.END_OBJECT) {
          break;
        }

        parseError = wrapper;
        playlistsWrapper = wrapper;
        switch (parser.getCurrentName()) {
          case "PLAYLISTS":
            parseError = wrapper;
            playlistsWrapper = wrapper;
            wrapper = (PlaylistForUserWrapper) this.playlistConverter.convertResponse(parser, context);
            parseError = wrapper;
            playlistsWrapper = wrapper;
            break;
          case "PLAYLIST_ID":
            parseError = wrapper;
            playlistsWrapper = wrapper;
            playlistId = parser.getValueAsString();
            parseError = wrapper;
            playlistsWrapper = wrapper;
            break;
          default:
            parseError = wrapper;
            playlistsWrapper = wrapper;
            parser.skipChildren();
            parseError = wrapper;
            playlistsWrapper = wrapper;
        }

        parseError = wrapper;
        playlistsWrapper = wrapper;
        token = parser.nextToken();
      }

      parseError = wrapper;
      playlistsWrapper = wrapper;
      // isEmpty catches both a PLAYLIST_ID that never appeared (playlistId still null) and an
      // empty string.
      if (TextUtils.isEmpty(playlistId)) {
        parseError = wrapper;
        playlistsWrapper = wrapper;
        throw ServerError.create(ServerError.ErrorType.INVALID_RESPONSE, "Server did not return a playlist ID");
      }

      parseError = wrapper;
      playlistsWrapper = wrapper;
      // The lookup runs only after the whole object has been read, keyed by the new id paired with
      // userId.
      PlaylistForUser playlist = this.store.findByKey(new IdPair<>(playlistId, this.userId));
      if (playlist == null) {
        parseError = wrapper;
        playlistsWrapper = wrapper;
        throw new ParseException("Cannot find the new playlistForUser with ID " + playlistId + " and userId " + this.userId);
      }

      parseError = wrapper;
      playlistsWrapper = wrapper;
      // wrapper is still null here when the response had no PLAYLISTS field.
      return new SimpleCacheHandle(playlist, wrapper);
    } catch (IOException e) {
      // An I/O failure closes the parsed wrapper and is rethrown as ParseException; a
      // SpongeException below closes it the same way but is rethrown unchanged.
      IoUtils.closeQuietly(parseError);
      throw new ParseException(e);
    } catch (SpongeException e) {
      IoUtils.closeQuietly(playlistsWrapper);
      throw e;
    }
  }

  @NonNull
  @Override
  public final Object loadFromCache(Object key, long age) {
    throw new UnsupportedOperationException(
        "Cannot call loadfromcache in " + this.getClass().getSimpleName());
  }

  @Override
  public final String cacheKey(String key) {
    return null;
  }

  @Override
  protected final void finish(ParseContext context) {

  }

  @Nullable
  @Override
  protected final Object parseBody(JsonParser parser, ParseContext parserContext) {
    return parseCreatedPlaylist(parser, parserContext);
  }

}
