/*
 * Sends appnotif_setHidden for one notification, passed as NOTIFICATION_ID, and builds no key from
 * it.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class SetNotificationHiddenRequest extends SpongeRequest {
   public SetNotificationHiddenRequest(MediaInfo2 mediaInfo2, @NonNull String notificationId) {
      super(mediaInfo2);
      this.setParams(new Object[]{"NOTIFICATION_ID", notificationId});
   }

   @Override
   public final String getMethodName() {
      return "appnotif_setHidden";
   }

   @Override
   @NonNull
   public final String getKey() {
      return "";
   }
}
