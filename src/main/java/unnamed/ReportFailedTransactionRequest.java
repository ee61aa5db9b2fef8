/*
 * Reports a failed payment to payment_reportFailedTransaction with an empty key. It sends the
 * error code, description and detail, the payment attempt date, the origin, and the selected SKU
 * code as product_id.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ReportFailedTransactionRequest extends SpongeRequest {

    public ReportFailedTransactionRequest(MediaInfo2 mediaInfos, @NonNull String errorCode, @NonNull String errorMessage,
                                          @NonNull String errorDetails, @NonNull String paymentAttemptDate,
                                          @NonNull String origin, @NonNull String selectedSkuCode) {
        super(mediaInfos);
        setParams("error_code", errorCode, "error_desc", errorMessage, "error_detail",
                errorDetails, "payment_attempt_date", paymentAttemptDate, "origin", origin,
                "product_id", selectedSkuCode);
    }

    @Override
    public final String getMethodName() {
        return "payment_reportFailedTransaction";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }
}
