/*
 * Requests a user's first 100 top songs using lowercase user_id, start and nb parameters, and keys
 * the request by USER_TOP_TRACKS filled with the user id.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class UserChartSongsRequest extends SpongeRequest {
   String userId;

   public UserChartSongsRequest(MediaInfo2 mediaInfo2, String userId) {
      super(mediaInfo2);
      this.userId = userId;
      this.setParams(new Object[]{"user_id", userId, "start", "0", "nb", "100"});
   }

   @Override
   public final String getMethodName() {
      return "charts.getUserSongs";
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.USER_TOP_TRACKS.pattern, new Object[]{this.userId});
   }
}
