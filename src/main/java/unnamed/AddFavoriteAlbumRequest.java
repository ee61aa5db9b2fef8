/*
 * Sends ALB_ID with the user id to add a favourite album. The request is keyed by the user's album
 * list, the same key that AlbumFavoritesRequest and DeleteFavoriteAlbumRequest build.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class AddFavoriteAlbumRequest extends NamedResource {
   String albumId;

   public AddFavoriteAlbumRequest(MediaInfo2 mediaInfo2, String userId, String albumId) {
      super(mediaInfo2, userId);
      this.albumId = albumId;
      // name holds the user id, so getKey fills USER_ALBUMS with the user rather than the album.
      this.name = userId;
      this.setParams(new Object[]{"user_id", userId, "ALB_ID", albumId});
   }

   @Override
   public final String getMethodName() {
      return "mobile_addFavoriteAlbumAndGetFavorites";
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.USER_ALBUMS.pattern, new Object[]{this.name});
   }
}
