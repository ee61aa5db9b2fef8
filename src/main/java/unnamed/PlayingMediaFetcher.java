package unnamed;

import android.support.annotation.NonNull;

/**
 * Returns a query for the media currently playing for a single track id.
 */
public interface PlayingMediaFetcher {
  ListQuery<Track> fetchPlayingMedia(@NonNull String trackId);
}
