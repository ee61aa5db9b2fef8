/*
 * Sends artist.addFavorite with USER_ID and ART_ID, overriding the method name it inherits through
 * ArtistPageRequest. The user and artist ids are also kept as fields.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class AddFavoriteArtistRequest extends ArtistPageRequest {
   String artistId;
   String userId;

   public AddFavoriteArtistRequest(MediaInfo2 mediaInfo2, String userId, String artistId) {
      super(mediaInfo2);
      this.artistId = artistId;
      this.userId = userId;
      this.setParams(new Object[]{"USER_ID", userId, "ART_ID", artistId});
   }

   @Override
   public final String getMethodName() {
      return "artist.addFavorite";
   }

   @Override
   @NonNull
   public final String getKey() {
      return "";
   }
}
