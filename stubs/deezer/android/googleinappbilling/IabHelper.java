// Stand-in for the Play billing helper (outside code that can't be had here). It never pays:
// setup works, the inventory is empty, a purchase flow ends cancelled. Only a test's own call to
// setTestPurchase() makes the next purchase flow end with that purchase.
package deezer.android.googleinappbilling;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
    /** The user left the purchase flow without paying. */
    public static final int IABHELPER_USER_CANCELLED = -1005;
    /** The helper was disposed. */
    public static final int IABHELPER_DISPOSED = -1009;
    public static final int BILLING_RESPONSE_RESULT_OK = 0;

    private static Purchase testPurchase;

    public final Object asyncInProgressLock = new Object();
    public boolean asyncInProgress;
    public boolean disposeAfterAsync;
    private boolean disposed;
    private final String signatureBase64;
    private OnIabPurchaseFinishedListener purchaseListener;
    private String purchaseSku;
    private int requestCode;

    public IabHelper(Activity context, String base64PublicKey) {
        this.signatureBase64 = base64PublicKey;
    }

    /** Test hook: the next purchase flow ends with this purchase instead of being cancelled. */
    public static void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    public void logDebug(String msg) {
        Log.d("IabHelper", msg);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(disposed ? new IabResult(IABHELPER_DISPOSED, "Helper disposed")
                : new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                new Inventory());
    }

    /** Starts the purchase flow; its end is delivered by {@link #handleActivityResult}. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        this.purchaseListener = listener;
        this.purchaseSku = sku;
        this.requestCode = requestCode;
        handleActivityResult(requestCode, Activity.RESULT_CANCELED, null);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        Purchase purchase = testPurchase;
        testPurchase = null;
        if (purchase != null && purchase.getSku().equals(purchaseSku)) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        }
        return true;
    }

    public void dispose() throws IabHelper$IabAsyncInProgressException {
        synchronized (asyncInProgressLock) {
            if (asyncInProgress) {
                throw new IabHelper$IabAsyncInProgressException("Can't dispose because an async operation is in progress.");
            }
        }
        disposed = true;
        purchaseListener = null;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
