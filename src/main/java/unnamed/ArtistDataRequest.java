/*
 * Fetches artist.getData for one artist id and keys the request by filling the ARTIST pattern with
 * that id, the same key that ArtistSummaryRequest produces.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ArtistDataRequest extends SpongeRequest {
   String artistId;

   public ArtistDataRequest(MediaInfo2 mediaInfo2, String artistId) {
      super(mediaInfo2);
      this.artistId = artistId;
      this.setParams(new Object[]{"ART_ID", artistId});
   }

   @Override
   public final String getMethodName() {
      return "artist.getData";
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.ARTIST.pattern, new Object[]{this.artistId});
   }
}
