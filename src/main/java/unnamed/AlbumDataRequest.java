/*
 * Fetches album.getData for one album and keys the request by filling the ALBUM pattern with the
 * album id, the same key that PageAlbumRequest builds.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class AlbumDataRequest extends SpongeRequest {
   private String albumId;

   public AlbumDataRequest(MediaInfo2 mediaInfo2, String albumId) {
      super(mediaInfo2);
      this.albumId = albumId;
      this.setParams(new Object[]{"ALB_ID", albumId});
   }

   @Override
   public final String getMethodName() {
      return "album.getData";
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.ALBUM.pattern, new Object[]{this.albumId});
   }
}
