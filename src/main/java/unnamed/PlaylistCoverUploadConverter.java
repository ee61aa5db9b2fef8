/*
 * Handles the reply to a playlist cover upload: the current JSON token's text is taken as the
 * image checksum, written to the playlist's cached row, and the stored playlist is returned. Only
 * parseBody does work; parse and loadFromCache throw, finish does nothing and cacheKey gives null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public final class PlaylistCoverUploadConverter
      extends ThreadedParser<Object> {
  @NonNull
  private final ItemDbStore itemDbStore;
  @NonNull
  private final String playlistId;

  public PlaylistCoverUploadConverter(@NonNull CacheDatabase cacheDatabase,
      @NonNull ItemDbStore itemDbStore, @NonNull String playlistId) {
    super(cacheDatabase);
    this.itemDbStore = itemDbStore;
    this.playlistId = playlistId;
  }

  @Override
  @Nullable
  protected final Object parseBody(final JsonParser p, final ParseContext context) {
    return parseChecksum(p);
  }

  @Nullable
  private Playlist parseChecksum(final JsonParser p) {
    final String checksum;
    try {
      // getText reads the token the parser is already on; the parser is not advanced.
      checksum = p.getText();
    } catch (IOException e) {
      throw new ParseException(e);
    }
    // An empty or null checksum means the upload failed, so a ServerError of type INVALID_RESPONSE
    // is thrown and nothing is saved.
    if (!TextUtils.isEmpty(checksum)) {
      final Playlist playlist = new Playlist();
      playlist.id = this.playlistId;
      playlist.md5Image = checksum;
      playlist.md5ImageType = "playlist";
      this.itemDbStore.insertEntity(playlist, true);
      // Returns the playlist as read back from the store after the insert, not the partial object
      // built above, which holds only the id and image fields.
      return itemDbStore.findById(this.playlistId);
    }

    throw ServerError.create(ServerError.ErrorType.INVALID_RESPONSE, "Upload of the playlist cover failed. No checksum returned.");
  }


  @Override
  protected final void finish(final ParseContext arg) {

  }

  @Override
  protected final Object parse(final JsonParser p,
      final ParseContext arg1) {
    throw new UnsupportedOperationException("Cannot parse from a UploadPlaylistImageConverter");
  }

  @NonNull
  @Override
  public final Object loadFromCache(Object id,
      long maxDate) {
    throw new UnsupportedOperationException(
          "Cannot load from cache from a UploadPlaylistImageConverter");
  }


  @Override
  public final String cacheKey(final String arg0) {
    return null;
  }
}
