/*
 * Asks album.getFavorites for up to 1000 of a user's favourite albums starting at offset 0. The
 * key is built by filling USER_ALBUMS with the inherited name field.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class AlbumFavoritesRequest extends NamedResource {
   public AlbumFavoritesRequest(MediaInfo2 mediaInfo2, String userId) {
      super(mediaInfo2, userId);
      this.setParams(new Object[]{"user_id", userId, "start", "0", "nb", "1000"});
   }

   @Override
   public final String getMethodName() {
      return "album.getFavorites";
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.USER_ALBUMS.pattern, new Object[]{this.name});
   }
}
