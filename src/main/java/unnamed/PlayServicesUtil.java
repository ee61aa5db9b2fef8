/*
 * Reports Google Play services availability as the string "1" or "0" for use wherever a textual
 * flag is needed.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesUtil {

   public static String playServicesStatus(@NonNull Context context) {
      int status;
      if (isPlayServicesAvailable(context)) {
         status = 1;
      } else {
         status = 0;
      }
      return String.valueOf(status);
   }

   /**
    * The check runs only when AppSettings.isProviderEnabled. A result of 0
    * (ConnectionResult.SUCCESS) means available, and an IllegalStateException from the check
    * counts as unavailable.
    */
   private static boolean isPlayServicesAvailable(@NonNull Context context) {
      boolean isPlayServicesAvailable = false;
      if (AppSettings.isProviderEnabled()) {
         try {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
               isPlayServicesAvailable = true;
            }
         } catch (IllegalStateException e) {
            isPlayServicesAvailable = false;
         }
      }
      return isPlayServicesAvailable;
   }

}
