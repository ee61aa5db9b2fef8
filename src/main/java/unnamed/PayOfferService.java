package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlemex.core.data.model.policy.LicenceParser;

import io.reactivex.disposables.Disposable;

/**
 * Sends an offer the user may pay for: asks the server what access the user has to it
 * ("payment.getUserOfferAccess", with the trigger's payment origin) and opens the payment page the
 * answer gives, or the default payment page when it gives none. The payment paths stay gated by
 * the licence (AppStartup.openUrlWithOrigin / openPayment open only when it allows purchases).
 * One offer is pending at a time; {@link #clear()} drops it (logout).
 */
public final class PayOfferService {

    @NonNull
    private final ParserComponents components;
    @NonNull
    private final MediaInfo2 mediaInfo;

    /** The offer being sent, until its answer arrives or it is cleared. */
    @Nullable
    OfferTrigger pendingTrigger;
    @Nullable
    LicenceParser.Policy pendingPolicy;
    @Nullable
    private Disposable request;

    public PayOfferService(@NonNull ParserComponents components, @NonNull MediaInfo2 mediaInfo) {
        this.components = components;
        this.mediaInfo = mediaInfo;
    }

    /**
     * Sends the offer for the trigger, under the given licence policy. A previous offer still
     * pending is dropped.
     */
    public final void sendOffer(@NonNull final OfferTrigger trigger, @Nullable LicenceParser.Policy licenceForOffer) {
        clear();
        pendingTrigger = trigger;
        pendingPolicy = licenceForOffer;
        TypedBundle bundle = new TypedBundle.Builder()
                .putString("key__offer_id", "param__no_offer_id")
                .putString("key__origin", trigger.origin.getValue())
                .build();
        RequestExecutor executor = components.apiClient;
        RequestBuilder<OffersAccessData> builder = RequestBuilder.ofLegacy(
                new UserOfferAccessRequest(mediaInfo, bundle),
                components.resolver.wrap(new ModelConverter<>(OffersAccessData.class)));
        request = executor.execute(builder.build())
                .subscribeOn(executor.ioScheduler)
                .observeOn(executor.mainScheduler)
                .subscribe(access -> onAccess(trigger, access), error -> onAccess(trigger, null));
    }

    /** Opens the page of the answer, or the default payment page without one. */
    private void onAccess(@NonNull OfferTrigger trigger, @Nullable OffersAccessData access) {
        if (pendingTrigger != trigger) {
            return;
        }
        pendingTrigger = null;
        pendingPolicy = null;
        request = null;
        if (access != null && !TextUtils.isEmpty(access.mUrl)) {
            AppStartup.openUrlWithOrigin(access.mUrl, trigger, true, null);
        } else {
            AppStartup.openPayment(trigger);
        }
    }

    /** Drops the pending offer and its request. */
    public final void clear() {
        ViewRxUtils.dispose(request);
        request = null;
        pendingTrigger = null;
        pendingPolicy = null;
    }
}
