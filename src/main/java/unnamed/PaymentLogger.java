package unnamed;

import android.util.Log;

/**
 * Writes the purchase steps to the debug log.
 */
public final class PaymentLogger {
    private static final String TAG = "InAppPurchase";

    public final void log(String step, String state) {
        Log.d(TAG, step + " -> " + state);
    }
}
