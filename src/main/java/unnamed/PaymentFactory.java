/*
 * Each method wraps one legacy request in a RequestBuilder with its answer's converter, sets a
 * network-only cache policy and returns the built ApiRequest. The verify and failure requests take
 * a boolean adapter; the offer-access request converts to OffersAccessData. The caller passes the
 * ParserComponents whose resolver supplies the converter.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import deezer.android.googleinappbilling.Purchase;

/**
 * Builds the payment requests of the in-app purchase flow, each with the converter of its
 * answer.
 */
public final class PaymentFactory {

    /** The receipt sent to the server: the store's purchase data with its signature. */
    @NonNull
    static String receiptOf(@NonNull Purchase purchase) {
        // Both fields are set inside one try; a JSONException is only logged, and whatever was put
        // before it is still returned as the receipt string.
        JSONObject receipt = new JSONObject();
        try {
            receipt.put("data", purchase.getOriginalJson());
            receipt.put("signature", purchase.getSignature());
        } catch (JSONException e) {
            DebugLog.logParseError();
        }
        return receipt.toString();
    }

    /** payment_verifyInAppPurchase; the answer is true once the server has granted the offer. */
    @NonNull
    public final ApiRequest<Boolean> newVerifyRequest(@NonNull ParserComponents components,
            @NonNull MediaInfo2 mediaInfo, @NonNull Purchase purchase, @NonNull InAppPurchaseData model) {
        // The server gets the receipt JSON, the purchase origin of the model and the store SKU of
        // the purchase.
        VerifyInAppPurchaseRequest request = new VerifyInAppPurchaseRequest(mediaInfo, receiptOf(purchase),
                model.origin, purchase.getSku());
        RequestBuilder<Boolean> builder = RequestBuilder.ofLegacy(request, components.resolver.booleanAdapter());
        // The verification answer comes from CachePolicy.networkOnly(), set on the builder before
        // build().
        builder.cachePolicy = CachePolicy.networkOnly();
        return builder.build();
    }

    /** payment_reportFailedTransaction; the server only logs it. */
    @NonNull
    public final ApiRequest<Boolean> newFailureReport(@NonNull ParserComponents components,
            @NonNull MediaInfo2 mediaInfo, int errorCode, @NonNull String errorMessage,
            long attemptDateMillis, @NonNull InAppPurchaseData model) {
        // The attempt time is sent in whole seconds as a string: 90,500 ms becomes "90". The error
        // code also goes as a decimal string, with the model's origin and product id.
        ReportFailedTransactionRequest request = new ReportFailedTransactionRequest(mediaInfo,
                String.valueOf(errorCode), errorMessage, "", String.valueOf(attemptDateMillis / 1000L),
                model.origin, model.productId);
        RequestBuilder<Boolean> builder = RequestBuilder.ofLegacy(request, components.resolver.booleanAdapter());
        builder.cachePolicy = CachePolicy.networkOnly();
        return builder.build();
    }

    /** payment.getUserOfferAccess for the product on sale. */
    @NonNull
    public final ApiRequest<OffersAccessData> newOfferAccessRequest(@NonNull ParserComponents components,
            @NonNull MediaInfo2 mediaInfo, @NonNull InAppPurchaseData model) {
        // Unlike PayOfferService, which sends a fixed no-offer value, this bundle names the real
        // product id with the model's origin.
        TypedBundle bundle = new TypedBundle.Builder()
                .putString("key__offer_id", model.productId)
                .putString("key__origin", model.origin)
                .build();
        RequestBuilder<OffersAccessData> builder = RequestBuilder.ofLegacy(new UserOfferAccessRequest(mediaInfo, bundle),
                components.resolver.wrap(new ModelConverter<>(OffersAccessData.class)));
        builder.cachePolicy = CachePolicy.networkOnly();
        return builder.build();
    }
}
