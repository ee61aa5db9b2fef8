/*
 * Builds one purchase controller when the component is constructed and keeps it for the
 * component's life. The module gives the purchase data and the view; the application component
 * gives the context, preference store and media info. Each activity injection wraps that single
 * controller in a new store, and getPurchaseManager returns the controller itself, so the activity
 * and other callers work on the same object.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garlemex.feature.playbilling.InAppPurchaseActivity;

/**
 * The purchase component, put together by hand from {@link PurchaseModule} and the application
 * component (no annotation processor runs in this build). One controller per component.
 */
public final class DaggerPurchaseComponent implements PurchaseComponent {
    @NonNull
    private final PurchaseModule purchaseModule;
    @NonNull
    private final CoreComponent appComponent;
    @NonNull
    private final InAppPurchaseController controller;

    /**
     * Package-private; built through Builder.build, which has already rejected null parts.
     */
    DaggerPurchaseComponent(@NonNull Builder builder) {
        this.purchaseModule = builder.purchaseModule;
        this.appComponent = builder.appComponent;
        ParserComponents components = appComponent.getPreferenceStore();
        MediaInfo2 mediaInfo = appComponent.getMediaInfo();
        InAppPurchaseData model = purchaseModule.model;
        // One PaymentManager goes to both the controller and the updater, and the purchase data
        // object is passed to the controller, updater and sync helper alike.
        PaymentManager paymentManager = new PaymentManager(appComponent.getContext());
        this.controller = PurchaseModule.provideInteractor(model,
                paymentManager,
                PurchaseModule.provideUpdater(components, mediaInfo, paymentManager,
                        PurchaseModule.provideFactory(), PurchaseModule.provideTracker(), model),
                PurchaseModule.provideTracker(),
                PurchaseModule.provideClock(),
                PurchaseModule.provideSyncHelper(components, mediaInfo, PurchaseModule.provideFactory(), model),
                PurchaseModule.provideBillingHelper(PurchaseModule.provideLogger(), PurchaseModule.provideSettings()));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Context getContext() {
        return appComponent.getContext();
    }

    @Override
    public void inject(InAppPurchaseActivity activity) {
        // A new store on each call, always around the one controller built in the constructor.
        activity.presenter = PurchaseModule.provideStore(purchaseModule.view, controller);
    }

    @Override
    public InAppPurchaseController getPurchaseManager() {
        return controller;
    }

    /**
     * Builder of {@link DaggerPurchaseComponent}; both parts must be set.
     */
    public static final class Builder {
        /**
         * Public fields set directly; the builder has no private constructor, so it can be made
         * with new as well as through builder().
         */
        public PurchaseModule purchaseModule;
        public CoreComponent appComponent;

        /**
         * Throws IllegalStateException naming the first missing part, the purchase module before
         * the application component.
         */
        public final PurchaseComponent build() {
            if (purchaseModule == null) {
                throw new IllegalStateException(PurchaseModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerPurchaseComponent(this);
        }
    }
}
