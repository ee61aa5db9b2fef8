package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import deezer.android.googleinappbilling.Purchase;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Confirms a paid purchase with the server (payment_verifyInAppPurchase). While the server has not
 * granted it yet, it asks again every few seconds, a few times, before giving up.
 */
public final class PurchaseVerifier {
    static final long POLL_PERIOD_SECONDS = 5L;
    static final int MAX_POLLS = 3;

    @NonNull
    private final ParserComponents components;
    @NonNull
    private final MediaInfo2 mediaInfo;
    @NonNull
    private final PaymentFactory factory;
    @NonNull
    private final InAppPurchaseData model;
    @Nullable
    public Disposable requestDisposable;
    @Nullable
    public Disposable pollDisposable;

    public PurchaseVerifier(@NonNull ParserComponents components, @NonNull MediaInfo2 mediaInfo,
            @NonNull PaymentFactory factory, @NonNull InAppPurchaseData model) {
        this.components = components;
        this.mediaInfo = mediaInfo;
        this.factory = factory;
        this.model = model;
    }

    /**
     * Sends the receipt; onResult gets true once the server granted the purchase, false when it
     * still had not after the last poll; onError gets a failed request.
     */
    public final void verify(@NonNull final Purchase purchase, @NonNull final Consumer<Boolean> onResult,
            @NonNull final Consumer<Throwable> onError) {
        ViewRxUtils.dispose(requestDisposable);
        ViewRxUtils.dispose(pollDisposable);
        requestDisposable = request(purchase).subscribe(granted -> {
            if (granted) {
                onResult.accept(true);
            } else {
                poll(purchase, onResult, onError);
            }
        }, onError);
    }

    private Observable<Boolean> request(@NonNull Purchase purchase) {
        return components.apiClient.execute(factory.newVerifyRequest(components, mediaInfo, purchase, model))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void poll(@NonNull final Purchase purchase, @NonNull final Consumer<Boolean> onResult,
            @NonNull Consumer<Throwable> onError) {
        pollDisposable = Observable.interval(POLL_PERIOD_SECONDS, TimeUnit.SECONDS)
                .take(MAX_POLLS)
                .concatMap(tick -> request(purchase))
                .filter(granted -> granted)
                .first(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError);
    }

    /**
     * Tells the server about a transaction that failed (payment_reportFailedTransaction); the
     * answer is not needed.
     */
    @NonNull
    public final Disposable reportFailure(int errorCode, @NonNull String message, long attemptDateMillis) {
        return components.apiClient.execute(factory.newFailureReport(components, mediaInfo, errorCode, message,
                attemptDateMillis, model))
                .subscribeOn(Schedulers.io())
                .subscribe(ack -> DebugLog.debug(), error -> DebugLog.logWarning());
    }
}
