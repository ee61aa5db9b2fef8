/*
 * Loads an album page for a user in the current app language, and keys the request by filling
 * ALBUM with the album id.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class PageAlbumRequest extends SpongeRequest {
   private String albumId;

   public PageAlbumRequest(MediaInfo2 mediaInfo2, String userId, String albumId) {
      super(mediaInfo2);
      // With a null albumId no parameters are set and albumId stays null, so getKey formats null
      // into the pattern.
      if(albumId != null) {
         AppLanguage current = CurrentLanguageHolder.getCurrent();
         AppLanguage userInfo = current;
         // Falls back to AppLanguage.DEFAULT for LANG when no user is current.
         if(current == null) {
            userInfo = AppLanguage.DEFAULT;
         }

         this.albumId = albumId;
         // LANG is read from userInfo, which has already fallen back to a non-null AppLanguage.
         this.setParams(new Object[]{"ALB_ID", albumId, "USER_ID", userId, "LANG", userInfo.language});
      }

   }

   @Override
   public final String getMethodName() {
      return "mobile.pageAlbum";
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.ALBUM.pattern, new Object[]{this.albumId});
   }
}
