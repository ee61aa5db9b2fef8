/*
 * Error handler for playlist link requests: on an ACCESS_DENIED error it records the playlist as
 * not public in the cache and then rethrows, while any other error is rethrown untouched.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.CacheSavingException;

public final class PlaylistLinkErrorHandler implements ErrorHandler {
  @NonNull
  private final ItemDbStore playlistCache;
  @NonNull
  private final String playlistId;

  public PlaylistLinkErrorHandler(@NonNull final ItemDbStore playlistCache,
                                  @NonNull final String playlistId) {
    this.playlistCache = playlistCache;
    this.playlistId = playlistId;
  }

  @Override
  public final void handle(@NonNull final ServerError error) {
    ServerError.ErrorType
          errorType = ServerError.ErrorType.ACCESS_DENIED;

    if (error.getType() == errorType) {
      // Save the playlist as not public before passing the error on.
      final Playlist
            currentPlaylistState = new Playlist();
      currentPlaylistState.id = playlistId;
      currentPlaylistState.isPublic = false;
      // A failed save is caught so that the original server error below is still the one thrown.
      try {
        this.playlistCache.insertEntity(currentPlaylistState, true);
      } catch (CacheSavingException e) {
        StringBuilder sb = new StringBuilder();
        sb.append("Failed to save playlist ").append(currentPlaylistState);
        DebugLog.info();
      }
    }

    // Reached for every error type, so the caller always gets the error back.
    throw error;
  }
}
