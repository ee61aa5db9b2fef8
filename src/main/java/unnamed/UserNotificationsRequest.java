/*
 * Pages through a user's notifications; both constructors key the request by the same
 * USER_NOTIFICATIONS path for the user id.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class UserNotificationsRequest extends SpongeRequest {
   private final String userId;

   public UserNotificationsRequest(MediaInfo2 mediaInfo2, String userId) {
      super(mediaInfo2);
      this.userId = userId;
      // The first page asks for 20 notifications, and NB is sent as an Integer rather than a
      // String.
      this.setParams(new Object[]{"NB", Integer.valueOf(20)});
   }

   public UserNotificationsRequest(MediaInfo2 mediaInfo2, @NonNull String lastNotificationId, String userId) {
      super(mediaInfo2);
      this.userId = userId;
      // Later pages send LAST_NOTIFICATION_ID and ask for 10 more; here the notification id comes
      // before the user id in the argument list.
      this.setParams(new Object[]{"LAST_NOTIFICATION_ID", lastNotificationId, "NB", Integer.valueOf(10)});
   }

   @Override
   public final String getMethodName() {
      return "appnotif_getUserNotifications";
   }

   @Override
   @NonNull
   public final String getKey() {
      return String.format(RestPath.USER_NOTIFICATIONS.pattern, new Object[]{this.userId});
   }
}
