/*
 * Requests a user's first 50 top albums, starting at "0", and keys the request by filling
 * USER_TOP_ALBUMS with the user id.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class UserAlbumsRequest extends SpongeRequest {
   private final String userId;

   public UserAlbumsRequest(MediaInfo2 mediaInfo2, String userId) {
      super(mediaInfo2);
      this.userId = userId;
      this.setParams(new Object[]{"USER_ID", userId, "START", "0", "NB", "50"});
   }

   @Override
   public final String getMethodName() {
      return "charts_getUserAlbums";
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.USER_TOP_ALBUMS.pattern, new Object[]{this.userId});
   }
}
