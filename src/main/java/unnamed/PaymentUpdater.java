package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the user's access to the offer on sale (payment.getUserOfferAccess) before the purchase
 * step is shown.
 */
public final class PaymentUpdater {
    @NonNull
    private final ParserComponents components;
    @NonNull
    private final MediaInfo2 mediaInfo;
    @NonNull
    private final PaymentFactory factory;
    @NonNull
    private final InAppPurchaseData model;
    @Nullable
    public Disposable disposable;
    /** The last answer, null until one arrived. */
    @Nullable
    public OffersAccessData access;

    /** The pending store and state machine are the controller's business; they are not kept. */
    public PaymentUpdater(@NonNull ParserComponents components, @NonNull MediaInfo2 mediaInfo,
            @NonNull PaymentManager paymentManager, @NonNull PaymentFactory factory,
            @NonNull PaymentTrackingListener stateListener, @NonNull InAppPurchaseData model) {
        this.components = components;
        this.mediaInfo = mediaInfo;
        this.factory = factory;
        this.model = model;
    }

    /**
     * Loads the offer access; onLoaded gets it, onFailed gets the error. A load already running
     * is dropped first.
     */
    public final void load(@NonNull Consumer<OffersAccessData> onLoaded, @NonNull Consumer<Throwable> onFailed) {
        ViewRxUtils.dispose(disposable);
        disposable = components.apiClient.execute(factory.newOfferAccessRequest(components, mediaInfo, model))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    access = result;
                    onLoaded.accept(result);
                }, onFailed);
    }
}
