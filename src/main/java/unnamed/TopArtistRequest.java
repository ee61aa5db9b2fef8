/*
 * Requests an artist's top songs, sending ART_ID and the limit as LIMIT, and keys the request by
 * ARTIST_TOP_TRACKS filled with the artist id.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Locale;

public final class TopArtistRequest extends ArtistPageRequest {
   private final int count;
   private final String artistId;

   public TopArtistRequest(String artistId, int count, MediaInfo2 mediaInfo2, int limit) {
      super(mediaInfo2);
      this.artistId = artistId;
      this.count = count;
      // count is stored, but only limit is sent.
      this.setParams(new Object[]{"ART_ID", artistId, "LIMIT", String.valueOf(limit)});
   }

   @Override
   public final String getMethodName() {
      return "song.getTopArtist";
   }

   @Override
   @NonNull
   public final String getKey() {
      // Locale.US keeps the formatted key independent of the device locale.
      return String.format(Locale.US, RestPath.ARTIST_TOP_TRACKS.pattern, new Object[]{this.artistId});
   }
}
