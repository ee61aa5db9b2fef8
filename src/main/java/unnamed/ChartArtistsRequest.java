/*
 * Uses the same paging as the album chart, 50 artists from the given offset, and adds SMARTRADIO
 * set to "true". The key fills CHART_ARTISTS with the genre id only, so all pages share one key.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ChartArtistsRequest extends SpongeRequest {
   private String genreId;

   public ChartArtistsRequest(MediaInfo2 mediaInfo2, String genreId, int start) {
      super(mediaInfo2);
      this.genreId = genreId;
      this.setParams(new Object[]{"GENRE_ID", genreId, "START", String.valueOf(start), "NB", "50", "SMARTRADIO", "true"});
   }

   @Override
   public final String getMethodName() {
      return "charts.getArtists";
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.CHART_ARTISTS.pattern, new Object[]{this.genreId});
   }
}
