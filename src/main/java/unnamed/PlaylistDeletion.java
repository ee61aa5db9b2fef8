/*
 * Reads a playlist deletion response: DELETE_STATUS decides success, and the PLAYLISTS value is
 * converted by a parser that fills creator details from the constructor arguments. Only that
 * wrapper is returned, and nothing is looked up afterwards. Caching is not supported:
 * loadFromCache throws, cacheKey returns null and finish does nothing.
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
 * Parses the response of a playlist deletion:
 * - the delete status and the returned playlists are read from the response
 * - a ServerError is thrown when the server did not confirm the deletion
 */
public final class PlaylistDeletion extends ThreadedParser {
  String description;
  private IdentifiedItemConverter.IdentifiedItemRecordFactory playlistConverter;
  String picture;
  String title;

  public PlaylistDeletion(@NonNull CacheDatabase deps, String title, String description, String picture) {
    super(deps);
    this.title = title;
    this.description = description;
    this.picture = picture;
    // Fills the creator fields of each parsed playlist with the known values
    IdentifiedItemConverter convert = new IdentifiedItemConverter(deps.playlistsForUserTable, title) {
      @Override
      protected final Object parse(JsonParser parser, ParseContext contexts) {
        return this.parseArray(parser, contexts);
      }

      @Override
      protected final PlaylistForUser parseArray(JsonParser parser, ParseContext contexts) {
        PlaylistForUser playlist = super.parseArray(parser, contexts);
        if (!TextUtils.isEmpty(PlaylistDeletion.this.title)) {
          ((Playlist) playlist).creatorId = PlaylistDeletion.this.title;
        }

        if (!TextUtils.isEmpty(PlaylistDeletion.this.description)) {
          ((Playlist) playlist).creatorName = PlaylistDeletion.this.description;
        }

        if (!TextUtils.isEmpty(PlaylistDeletion.this.picture)) {
          ((Playlist) playlist).creatorMd5Image = PlaylistDeletion.this.picture;
        }

        return playlist;
      }
    };

    playlistConverter = new IdentifiedItemConverter.IdentifiedItemRecordFactory(convert);
  }

  /**
   * Parses the playlistForUser delete response
   */
  @Nullable
  private PlaylistForUserWrapper parseDeleteResult(final JsonParser parser, final ParseContext context) {
    // parseError and playlistsWrapper trail wrapper so the catch blocks close the latest parsed
    // wrapper; parseError is refreshed inside the switch, playlistsWrapper after it.
    PlaylistForUserWrapper wrapper = null;
    PlaylistForUserWrapper parseError = null;
    PlaylistForUserWrapper playlistsWrapper = null;

    try {
      JsonToken token = parser.getCurrentToken();
      parseError = wrapper;
      playlistsWrapper = wrapper;
      if (token == JsonToken.START_OBJECT) {
        parseError = wrapper;
        playlistsWrapper = wrapper;
        token = parser.nextToken();
      }

      // Starts false, so a response without DELETE_STATUS counts as a failed deletion; the last
      // value read is the one checked.
      boolean deleteStatus = false;
      // Nested values are consumed inside the switch, so the loop stops at the top-level object's
      // closing brace.
      for (; token != JsonToken.END_OBJECT; token = parser.nextToken()) {
        parseError = wrapper;
        playlistsWrapper = wrapper;
        switch (parser.getCurrentName()) {
          case "PLAYLISTS":
            parseError = wrapper;
            playlistsWrapper = wrapper;
            wrapper = (PlaylistForUserWrapper) this.playlistConverter.convertResponse(parser, context);
            parseError = wrapper;
            break;
          case "DELETE_STATUS":
            parseError = wrapper;
            playlistsWrapper = wrapper;
            deleteStatus = parser.getValueAsBoolean();
            parseError = wrapper;
            break;
          default:
            parseError = wrapper;
            playlistsWrapper = wrapper;
            parser.skipChildren();
            parseError = wrapper;
        }

        playlistsWrapper = wrapper;
      }

      if (!deleteStatus) {
        // Refreshed before throwing, so it matches the wrapper the catch blocks would close.
        playlistsWrapper = wrapper;
        throw ServerError.create(ServerError.ErrorType.OPERATION_FAILED, "Server returned false");
      } else {
        playlistsWrapper = wrapper;
        // May be null when no PLAYLISTS field was present.
        return wrapper;
      }
    } catch (IOException e) {
      // An I/O failure closes the wrapper and surfaces as ParseException; a SpongeException closes
      // it and is rethrown as-is.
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
    return parseDeleteResult(parser, parserContext);
  }

}
