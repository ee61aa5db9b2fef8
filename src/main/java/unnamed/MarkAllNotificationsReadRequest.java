/*
 * Sends appnotif_markAllAsRead with no parameters and builds no key from any id.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class MarkAllNotificationsReadRequest extends SpongeRequest {
   public MarkAllNotificationsReadRequest(MediaInfo2 mediaInfo2) {
      super(mediaInfo2);
   }

   @Override
   public final String getMethodName() {
      return "appnotif_markAllAsRead";
   }

   @Override
   @NonNull
   public final String getKey() {
      return "";
   }
}
