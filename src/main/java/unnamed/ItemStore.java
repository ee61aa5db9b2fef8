/*
 * Reports to the app's EventTracker under a label. storeItem records the batch size from
 * AppSettings and stops that label's timer; removeItem records elapsed time for the label.
 */
package unnamed;

import android.content.Context;

public final class ItemStore {

   public static void storeItem(String label, Context context) {
      EventTracker eventTracker = BaseApplication.getApp(context).applicationComponent.getEventTracker();
      eventTracker.recordValue(label, AppSettings.getBatchSize());
      eventTracker.stopTimer(label);
   }

   public static void removeItem(String label, Context context) {
      BaseApplication.getApp(context).applicationComponent.getEventTracker().recordElapsed(label);
   }
}
