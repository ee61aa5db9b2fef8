package unnamed;

import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * Handles a screen's intent that carries a link (the screen was opened by a link from outside,
 * a notification or the navigator): the link's campaign (utm) parameters are logged.
 */
public final class DeepLinkIntentHandler implements IntentHandler {

    @Override
    public final void handle(@Nullable Intent intent) {
        if (intent == null || intent.getDataString() == null) {
            return;
        }
        // An intent given again when the task comes back from the recent tasks is no new visit.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return;
        }
        UsageTracker.sendCampaign(intent.getDataString());
    }
}
