/*
 * Submits an in-app purchase receipt for verification. The receipt is wrapped in a one-entry map
 * under payment_receipt, alongside the origin, the product id and the mobile tracking id.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class VerifyInAppPurchaseRequest extends SpongeRequest {
    public VerifyInAppPurchaseRequest(final MediaInfo2 mediaInfo, @NonNull final String receipt,
                                      @NonNull final String origin, @NonNull final String productId) {
        super(mediaInfo);
        final Map<String, String> paymentReceipt = new HashMap<>();
        // Nesting the receipt in a map sends it as a structured value under payment_receipt rather
        // than as a flat parameter.
        paymentReceipt.put("receipt", receipt);
        // The tracking id is the current usage session's.
        setParams("payment_receipt", paymentReceipt, "origin", origin, "product_id", productId,
                "mobile_tracking", AppServices.getCurrentSession().getMobileTrackingId());
    }

    @Override
    public final String getMethodName() {
        return "payment_verifyInAppPurchase";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }
}
