/*
 * Requests one page of 50 chart albums for a genre starting at the given offset, so a start of 50
 * asks for the second page. The key depends on the genre only, so every page shares it.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ChartAlbumsRequest extends SpongeRequest {
   private String genreId;

   public ChartAlbumsRequest(MediaInfo2 mediaInfo2, String genreId, int start) {
      super(mediaInfo2);
      this.genreId = genreId;
      this.setParams(new Object[]{"GENRE_ID", genreId, "START", String.valueOf(start), "NB", "50"});
   }

   @Override
   public final String getMethodName() {
      return "charts.getAlbums";
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.CHART_ALBUMS.pattern, new Object[]{this.genreId});
   }
}
