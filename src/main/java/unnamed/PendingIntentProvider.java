package unnamed;

import android.app.PendingIntent;

/**
 * Supplies a PendingIntent to callers that must not build it themselves.
 */
public interface PendingIntentProvider {

   PendingIntent getPendingIntent();

}
