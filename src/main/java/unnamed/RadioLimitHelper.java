package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.garlemex.android.ui.activity.RewardedOfferActivity;

import java.util.concurrent.TimeUnit;

/**
 * Helper for the radio skip limitation.
 */
public final class RadioLimitHelper {


    /**
     * One hour, in milliseconds.
     */
    private static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1L);


    /**
     * Cached limits.
     */
    private static long[] cachedLimits = null;

    /**
     * When the radio skip limit has been reached, shows the rewarded offer or the offer dialog if the user can
     * subscribe, otherwise the radio limitation message.
     */
    @Deprecated
    public static void showRadioSkipLimit(@NonNull Context context) {
        // Users who cannot subscribe get only a message. Offers are shown only to those who can.
        if (!SessionManager2.getNetworkStatus().canSubscribe) {
            BaseApplication.getApplicationComponent(context).getTracker().logEvent("cannot_subscribe");
            String message = FormattedText.of("message.radio.limitation",
                    SessionManager2.getNetworkStatus().getRadioSkipLimit(), "").toString();
            // Only the text before the first line break is shown.
            message = message.substring(0, message.indexOf("\n"));
            Dialogs.showMessage(message, Dialogs.DEFAULT_STYLE, (DialogInterface.OnClickListener) null);
            return;
        }

        // The rewarded offer takes precedence over the offer dialog when one is available.
        if(AdManager.getInstance().rewardedAdManager.isAdPlayable()){
            Intent intent = new Intent(context, RewardedOfferActivity.class);
            // Needed because the given context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else{
            LimitDialog limitDialog = new LimitDialog(context);
            limitDialog.show(null, OfferTrigger.RADIO_SKIP_LIMIT_REACHED);
        }
    }

    /**
     * Clears the cached limits.
     */
    @Deprecated
    public static void clearCache() {
        // The next reader must rebuild the limits.
        cachedLimits = null;
    }
}
