/*
 * Requests the first 50 chart songs for a genre, with START fixed at "0", and keys the request by
 * filling CHART_TRACKS with the genre id.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ChartSongsRequest extends SpongeRequest {
   private String genreId;

   public ChartSongsRequest(MediaInfo2 mediaInfo2, String genreId) {
      super(mediaInfo2);
      this.genreId = genreId;
      this.setParams(new Object[]{"GENRE_ID", genreId, "START", String.valueOf(0), "NB", "50"});
   }

   @Override
   public final String getMethodName() {
      return "charts.getSongs";
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.CHART_TRACKS.pattern, new Object[]{this.genreId});
   }
}
