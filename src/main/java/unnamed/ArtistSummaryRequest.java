package unnamed;

import android.support.annotation.NonNull;

/**
 * Loads an artist page for one artist, using the current user id and language read when the
 * request is built. The request is keyed by the ARTIST pattern filled with the artist id.
 */
public final class ArtistSummaryRequest extends ArtistPageRequest {
   String artistId;
   int count;

   public ArtistSummaryRequest(String artistId, int count, MediaInfo2 mediaInfo2) {
      super(mediaInfo2);
      this.artistId = artistId;
      // count is kept as a field and is not added to the parameters.
      this.count = count;
      this.setParams(new Object[]{"USER_ID", SessionManager2.getCurrentSession().userId, "ART_ID", artistId, "LANG", CurrentLanguageHolder.getCurrent().language});
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.ARTIST.pattern, new Object[]{this.artistId});
   }
}
