/*
 * Maps each state the controller publishes to one view call through stateObserver. The presenter
 * itself neither subscribes that consumer nor disposes the subscription; it only holds the
 * subscription in a field.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Shows on the purchase screen the state the controller has entered.
 */
public final class InAppPurchasePresenter {
    @NonNull
    private final InAppPurchaseView view;
    @NonNull
    public final InAppPurchaseController controller;
    /** The subscription of {@link #stateObserver} to the controller's states. */
    @Nullable
    public Disposable subscription;

    @NonNull
    public final Consumer<Integer> stateObserver = new Consumer<Integer>() {
        @Override
        public void accept(Integer state) {
            // SETUP, INVENTORY and PURCHASE share the progress view, while VERIFY and PENDING
            // share the confirmation step.
            switch (state) {
                case PaymentTrackingListener.STATE_SETUP:
                case PaymentTrackingListener.STATE_INVENTORY:
                case PaymentTrackingListener.STATE_PURCHASE:
                    view.showProgress();
                    break;
                case PaymentTrackingListener.STATE_OFFER:
                    // Always passes true for the offer-loading state.
                    view.showSubscriptionStep(true);
                    break;
                case PaymentTrackingListener.STATE_CHOOSE:
                    view.showFirstStep();
                    break;
                case PaymentTrackingListener.STATE_VERIFY:
                case PaymentTrackingListener.STATE_PENDING:
                    view.showSecondStep();
                    break;
                case PaymentTrackingListener.STATE_DONE:
                    view.showThirdStep();
                    break;
                // STATE_ERROR and any other state leave the view as it is; after a failure with a
                // billing helper, the following STATE_CHOOSE redraws the offer.
                default:
                    break;
            }
        }
    };

    public InAppPurchasePresenter(@NonNull InAppPurchaseView view, @NonNull InAppPurchaseController controller) {
        this.view = view;
        this.controller = controller;
    }
}
