/*
 * Requests playlists related to an id and keys them by ARTIST_PLAYLISTS filled with that id,
 * whatever page was asked for.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class RelatedPlaylistRequest extends SpongeRequest {
   private final int count;
   private final String playlistId;
   private int start;

   public RelatedPlaylistRequest(String playlistId, int count, MediaInfo2 mediaInfo2, int start, int limit) {
      super(mediaInfo2);
      this.playlistId = playlistId;
      this.count = count;
      this.start = start;
      // A limit of 0 or more sends START and NB; for example, start 20 and limit 10 give START
      // "20" and NB "10". A negative limit sends only ID.
      if(limit >= 0) {
         this.setParams(new Object[]{"ID", playlistId, "START", String.valueOf(start), "NB", String.valueOf(limit)});
      } else {
         this.setParams(new Object[]{"ID", playlistId});
      }

   }

   @Override
   public final String getMethodName() {
      return "artist_getRelatedPlaylist";
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.ARTIST_PLAYLISTS.pattern, new Object[]{this.playlistId});
   }
}
