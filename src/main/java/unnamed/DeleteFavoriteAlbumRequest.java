/*
 * Removes an album from a user's favourites. Only ALB_ID is sent, while the user id goes into name
 * so that getKey points at the same USER_ALBUMS key that AddFavoriteAlbumRequest uses.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class DeleteFavoriteAlbumRequest extends NamedResource {
   String albumId;

   public DeleteFavoriteAlbumRequest(MediaInfo2 mediaInfo2, String userId, String albumId) {
      super(mediaInfo2, userId);
      this.albumId = albumId;
      this.name = userId;
      this.setParams(new Object[]{"ALB_ID", albumId});
   }

   @Override
   public final String getMethodName() {
      return "mobile_deleteFavoriteAlbumAndGetFavorites";
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.USER_ALBUMS.pattern, new Object[]{this.name});
   }
}
