/*
 * Asks artist.getFavorites for up to 1000 of a user's favourite artists, starting at offset 0.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ArtistFavoritesRequest extends SpongeRequest {
   private final String artistId;

   public ArtistFavoritesRequest(MediaInfo2 mediaInfo2, String userId) {
      super(mediaInfo2);
      // The artistId field receives the user id, and getKey fills USER_ARTISTS with it.
      this.artistId = userId;
      this.setParams(new Object[]{"user_id", userId, "start", "0", "nb", "1000"});
   }

   @Override
   public final String getMethodName() {
      return "artist.getFavorites";
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.USER_ARTISTS.pattern, new Object[]{this.artistId});
   }
}
