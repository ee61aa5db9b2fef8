/*
 * Requests an artist's albums from offset 0, with count sent as NB. The user id and language are
 * read from the current session and language when the request is built. The key fills
 * ARTIST_ALBUMS with the artist id.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ArtistAlbumsRequest extends ArtistPageRequest {
   private String artistId;

   public ArtistAlbumsRequest(String artistId, MediaInfo2 mediaInfo2, int count) {
      super(mediaInfo2);
      this.artistId = artistId;
      this.setParams(new Object[]{"USER_ID", SessionManager2.getCurrentSession().userId, "ART_ID", artistId, "TAB", "3", "LANG", CurrentLanguageHolder.getCurrent().language, "START", "0", "NB", String.valueOf(count)});
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.ARTIST_ALBUMS.pattern, new Object[]{this.artistId});
   }
}
