package unnamed;

import android.support.annotation.NonNull;

/**
 * Sends artist.deleteFavorite with USER_ID and ART_ID, the reverse of AddFavoriteArtistRequest. It
 * overrides the method name inherited through ArtistPageRequest.
 */
public final class DeleteFavoriteArtistRequest extends ArtistPageRequest {
   String userId;
   String artistId;

   public DeleteFavoriteArtistRequest(MediaInfo2 mediaInfo2, String userId, String artistId) {
      super(mediaInfo2);
      this.userId = userId;
      this.artistId = artistId;
      this.setParams(new Object[]{"USER_ID", userId, "ART_ID", artistId});
   }

   @Override
   public final String getMethodName() {
      return "artist.deleteFavorite";
   }

   @Override
   @NonNull
   public final String getKey() {
      return "";
   }
}
