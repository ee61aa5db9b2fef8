/*
 * Wires the in-app purchase graph. The presenter sits on the view and an InAppPurchaseController,
 * which combines the purchase data with a payment manager, updater, tracking listener, clock,
 * verifier and tracker. The verifier and the updater both use ParserComponents, MediaInfo2 and a
 * PaymentFactory. The controller, verifier and updater each take an InAppPurchaseData.
 */
package unnamed;

import android.support.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

/**
 * A module for providing the in-app purchase instances to the application.
 */
@Module
public class PurchaseModule {

    /**
     * Values from the constructor are kept on the instance. The static providers below receive
     * view and model as parameters rather than reading these fields.
     */
    @NonNull
    InAppPurchaseView view;

    @NonNull
    InAppPurchaseData model;

    @NonNull
    String source;

    public PurchaseModule(@NonNull InAppPurchaseView view, @NonNull InAppPurchaseData model,
        @NonNull String source) {
        this.view = view;
        this.model = model;
        this.source = source;
    }

    @Provides
    static InAppPurchaseController provideInteractor(@NonNull InAppPurchaseData model,
        @NonNull PaymentManager paymentManager,
        @NonNull PaymentUpdater paymentUpdater,
        @NonNull PaymentTrackingListener trackingListener,
        @NonNull TimeProvider clock,
        @NonNull PurchaseVerifier paymentSynchronizer,
        @NonNull PaymentTracker paymentTracker) {
        // The verifier from provideSyncHelper arrives here as paymentSynchronizer and the tracker
        // from provideBillingHelper as paymentTracker.
        return new InAppPurchaseController(model,
            paymentManager,
            paymentUpdater,
            trackingListener,
            clock,
            paymentSynchronizer,
            paymentTracker);
    }

    @Provides
    static InAppPurchasePresenter provideStore(@NonNull InAppPurchaseView view,
        @NonNull InAppPurchaseController interactor) {
        return new InAppPurchasePresenter(view, interactor);
    }

    @Provides
    static PurchaseVerifier provideSyncHelper(ParserComponents jsonConverter,
        MediaInfo2 productsMediaInfo, PaymentFactory factory,
        InAppPurchaseData model) {
        return new PurchaseVerifier(jsonConverter,
            productsMediaInfo,
            factory,
            model);
    }

    @Provides
    static PaymentTracker provideBillingHelper(PaymentLogger logger, UsageTracker tracker) {
        // Pairs a new PaymentLogger with the session tracker from provideSettings.
        return new PaymentTracker(logger, tracker);
    }

    @Provides
    static PaymentTrackingListener provideTracker() {
        // These providers carry no scope, so each request creates a new object. The tracking
        // listener given to the controller and the one given to the updater can be different
        // instances, and the same holds for PaymentFactory.
        return new PaymentTrackingListener();
    }

    @Provides
    static PaymentUpdater provideUpdater(ParserComponents jsonConverter,
        MediaInfo2 productsMediaInfo,
        PaymentManager paymentManager,
        PaymentFactory factory,
        PaymentTrackingListener trackingListener,
        InAppPurchaseData model) {
        return new PaymentUpdater(jsonConverter, productsMediaInfo, paymentManager, factory, trackingListener, model);
    }

    @Provides
    static PaymentFactory provideFactory() {
        return new PaymentFactory();
    }

    @Provides
    static TimeProvider provideClock() {
        return new TimeProvider();
    }

    @Provides
    static PaymentLogger provideLogger() {
        return new PaymentLogger();
    }

    @Provides
    static UsageTracker provideSettings() {
        // The UsageTracker is taken from the current app session at each request rather than built
        // here.
        return AppServices.getCurrentSession();
    }
}
