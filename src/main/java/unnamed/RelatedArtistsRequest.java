/*
 * A related-artists request for one artist and the current session's user; its parameters are
 * fixed in the constructor, and getKey fills a pattern with the artist id.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class RelatedArtistsRequest extends ArtistPageRequest {
   String artistId;
   int count;

   public RelatedArtistsRequest(String artistId, int count, MediaInfo2 mediaInfo2) {
      super(mediaInfo2);
      this.artistId = artistId;
      this.count = count;
      // Always asks for 200 entries from offset 0, with HEADER "0" and TAB "1". The key is
      // ARTIST_RELATED.
      this.setParams(new Object[]{"USER_ID", SessionManager2.getCurrentSession().userId, "ART_ID", artistId, "HEADER", "0", "TAB", "1", "START", "0", "NB", "200"});
   }

   @Override
   @NonNull
   public final String getKey() {
      // Only the artist id goes into the key, so requests for the same artist share one key.
      return String.format(RestPath.ARTIST_RELATED.pattern, new Object[]{this.artistId});
   }
}
