/*
 * Drives an in-app purchase as a chain of states. Each state the state machine enters is published
 * on stateUpdates, then onStateEntered starts that state's asynchronous work. Each step's callback
 * either calls moveTo for the next state or calls fail. IabHelper callbacks are wrapped in RxJava
 * Singles, whose disposables are kept in public fields. The purchase being confirmed lives both in
 * the purchase field and in the pending store, so STATE_PENDING can reload it without a billing
 * helper.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import deezer.android.googleinappbilling.IabHelper;
import deezer.android.googleinappbilling.IabResult;
import deezer.android.googleinappbilling.Inventory;
import deezer.android.googleinappbilling.Purchase;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runs an in-app purchase: billing setup, owned purchases, the offer access, the store's purchase
 * flow, then the server's confirmation (payment_verifyInAppPurchase) and the consumption of the
 * confirmed purchase. Each step is a state of {@link #stateMachine}; every state entered is
 * published on {@link #stateUpdates} for the presenter. A paid purchase is kept in the pending
 * store until the server confirmed it.
 */
public final class InAppPurchaseController {
    /** Request code of the store's purchase flow. */
    public static final int PURCHASE_REQUEST_CODE = 10001;

    /**
     * Supplies productId for the inventory lookup and the purchase flow, and origin for
     * launchPurchaseFlow.
     */
    @NonNull
    public final InAppPurchaseData model;
    /**
     * Holds the paid purchase until the server grants it, is read back in STATE_PENDING, and is
     * cleared only after a grant.
     */
    @NonNull
    public final PaymentManager pendingPurchaseStore;
    /**
     * Loads the offer; success moves to STATE_CHOOSE and failure goes to fail.
     */
    @NonNull
    public final PaymentUpdater offerLoader;
    /**
     * Holds the current state: stateId and stateLabel are read after each move, and its moveTo
     * leads to onStateEntered.
     */
    @NonNull
    public final PaymentTrackingListener stateMachine;
    /**
     * Stamps each purchase attempt into attemptDate.
     */
    @NonNull
    private final TimeProvider clock;
    /**
     * Confirms paid purchases with the server and reports failed attempts.
     */
    @NonNull
    public final PurchaseVerifier verifier;
    /**
     * Receives a step name and the label of the state just entered.
     */
    @NonNull
    public final PaymentTracker tracker;
    /**
     * A PublishSubject, so a subscriber sees only the states entered after it subscribes, not the
     * current one.
     */
    @NonNull
    public final PublishSubject<Integer> stateUpdates = PublishSubject.create();

    /**
     * When null, refresh goes to STATE_PENDING, consume returns early, and fail stays in
     * STATE_ERROR.
     */
    @Nullable
    public IabHelper iabHelper;
    /**
     * Host of launchPurchaseFlow, read when STATE_PURCHASE is entered.
     */
    @Nullable
    public Activity activity;
    /** Set when a page opened for result came back with RESULT_OK; onResume then refreshes. */
    public boolean pendingRefresh;

    /**
     * The subscriptions to the billing Singles, kept so they can be disposed.
     */
    @Nullable
    public Disposable setupDisposable;
    @Nullable
    public Disposable inventoryDisposable;
    @Nullable
    public Disposable purchaseDisposable;
    @Nullable
    public Disposable consumeDisposable;
    /** The failed-transaction report. */
    @Nullable
    public Disposable offerDisposable;

    /** The paid purchase being confirmed. */
    @Nullable
    private Purchase purchase;
    /**
     * Set by launchPurchase and sent with every failure report; it stays 0 for failures before any
     * attempt, such as a setup failure.
     */
    private long attemptDate;

    public InAppPurchaseController(@NonNull InAppPurchaseData model, @NonNull PaymentManager paymentManager,
            @NonNull PaymentUpdater paymentUpdater, @NonNull PaymentTrackingListener stateMachine,
            @NonNull TimeProvider clock, @NonNull PurchaseVerifier verifier, @NonNull PaymentTracker tracker) {
        this.model = model;
        this.pendingPurchaseStore = paymentManager;
        this.offerLoader = paymentUpdater;
        this.stateMachine = stateMachine;
        this.clock = clock;
        this.verifier = verifier;
        this.tracker = tracker;
    }

    /** The user asked to buy the offer shown. */
    public final void purchase() {
        // Ignored unless the offer is shown, so a repeated request during a purchase does not
        // start a second flow.
        if (stateMachine.stateId == PaymentTrackingListener.STATE_CHOOSE) {
            stateMachine.moveTo(PaymentTrackingListener.STATE_PURCHASE, this);
            tracker.trackStep("purchase", stateMachine.stateLabel);
        }
    }

    /** Checks again, after the user came back from a page that may have changed the purchase. */
    public final void refresh() {
        // With a billing helper, owned purchases are queried again; without one, the saved
        // purchase is reloaded and verified.
        stateMachine.moveTo(iabHelper != null ? PaymentTrackingListener.STATE_INVENTORY
                : PaymentTrackingListener.STATE_PENDING, this);
        tracker.trackStep("refresh", stateMachine.stateLabel);
    }

    /** Called by the state machine on each move. */
    final void onStateEntered(int state) {
        // Published before the step starts, so subscribers see this state before any state a
        // synchronous step moves on to.
        stateUpdates.onNext(state);
        switch (state) {
            case PaymentTrackingListener.STATE_SETUP:
                startSetup();
                break;
            case PaymentTrackingListener.STATE_INVENTORY:
                queryInventory();
                break;
            case PaymentTrackingListener.STATE_OFFER:
                loadOffer();
                break;
            case PaymentTrackingListener.STATE_PURCHASE:
                launchPurchase();
                break;
            case PaymentTrackingListener.STATE_VERIFY:
                // Uses the purchase that queryInventory or launchPurchase set just before the
                // move.
                verify(purchase);
                break;
            case PaymentTrackingListener.STATE_PENDING:
                // Replaces the field with the stored purchase; a null load ends in fail inside
                // verify.
                purchase = pendingPurchaseStore.load();
                verify(purchase);
                break;
            // Other states, such as STATE_CHOOSE, STATE_DONE and STATE_ERROR, start no work here.
            default:
                break;
        }
    }

    /**
     * The label is read after the move, so it names the state just entered.
     */
    private void moveTo(int state, @NonNull String step) {
        stateMachine.moveTo(state, this);
        tracker.trackStep(step, stateMachine.stateLabel);
    }

    private void startSetup() {
        final IabHelper helper = iabHelper;
        // The helper's result becomes the Single's value; an exception thrown inside create
        // reaches fail(Throwable).
        setupDisposable = Single.<IabResult>create(emitter -> helper.startSetup(emitter::onSuccess))
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        moveTo(PaymentTrackingListener.STATE_INVENTORY, "setup_ok");
                    } else {
                        fail(result.getResponse(), result.getMessage());
                    }
                }, this::fail);
    }

    private void queryInventory() {
        final IabHelper helper = iabHelper;
        // A failed query becomes an error carrying only its message, so fail reports it with code
        // 0.
        inventoryDisposable = Single.<Inventory>create(emitter -> helper.queryInventoryAsync((result, inventory) -> {
            if (result.isSuccess()) {
                emitter.onSuccess(inventory);
            } else {
                emitter.onError(new IllegalStateException(result.getMessage()));
            }
        })).subscribe(inventory -> {
            // Checked before offering, so a product already paid for goes straight to verification
            // instead of being sold again.
            Purchase owned = inventory.getPurchase(model.productId);
            if (owned != null) {
                // bought earlier but never confirmed by the server
                purchase = owned;
                pendingPurchaseStore.save(owned);
                moveTo(PaymentTrackingListener.STATE_VERIFY, "owned");
            } else {
                moveTo(PaymentTrackingListener.STATE_OFFER, "inventory_ok");
            }
        }, this::fail);
    }

    private void loadOffer() {
        offerLoader.load(access -> moveTo(PaymentTrackingListener.STATE_CHOOSE, "offer_ok"), this::fail);
    }

    private void launchPurchase() {
        final IabHelper helper = iabHelper;
        final Activity host = activity;
        // Stamped before the flow starts, so any failure report for this attempt carries its time.
        attemptDate = clock.currentTimeMillis();
        // Result and purchase are packed into an Object[] because a Single emits one value; they
        // are unpacked at indices 0 and 1 below.
        purchaseDisposable = Single.<Object[]>create(emitter -> helper.launchPurchaseFlow(host, model.productId,
                PURCHASE_REQUEST_CODE, (result, paid) -> emitter.onSuccess(new Object[]{result, paid}), model.origin))
                .subscribe(outcome -> {
                    IabResult result = (IabResult) outcome[0];
                    Purchase paid = (Purchase) outcome[1];
                    // Needs both a success result and a purchase; a success with a null purchase
                    // goes to fail unless its response is the cancel code.
                    if (result.isSuccess() && paid != null) {
                        purchase = paid;
                        // Saved before verifying, so STATE_PENDING can reload it if confirmation
                        // does not complete.
                        pendingPurchaseStore.save(paid);
                        moveTo(PaymentTrackingListener.STATE_VERIFY, "paid");
                    } else if (result.getResponse() == IabHelper.IABHELPER_USER_CANCELLED) {
                        // The server is told that this attempt bought nothing.
                        offerDisposable = verifier.reportFailure(result.getResponse(), result.getMessage(), attemptDate);
                        // A cancel goes back to the offer without entering STATE_ERROR.
                        moveTo(PaymentTrackingListener.STATE_CHOOSE, "cancelled");
                    } else {
                        fail(result.getResponse(), result.getMessage());
                    }
                }, this::fail);
    }

    private void verify(@Nullable final Purchase paid) {
        // Reached when STATE_PENDING loaded nothing, or when STATE_VERIFY has no purchase set.
        if (paid == null) {
            fail(0, "No purchase to verify");
            return;
        }
        // The store is cleared only after a grant, so a refused or failed verification keeps the
        // purchase for a later STATE_PENDING.
        verifier.verify(paid, granted -> {
            if (granted) {
                pendingPurchaseStore.clear();
                // Consumption runs asynchronously; STATE_DONE is entered without waiting for it.
                consume(paid);
                moveTo(PaymentTrackingListener.STATE_DONE, "verified");
            } else {
                fail(0, "Purchase not granted");
            }
        }, this::fail);
    }

    /** A purchase the server confirmed is consumed, so that the store may sell it again. */
    private void consume(@NonNull final Purchase paid) {
        final IabHelper helper = iabHelper;
        // Without a helper, as on the pending path after a refresh with no billing, the purchase
        // is left unconsumed.
        if (helper == null) {
            return;
        }
        // The consume result only chooses which tracking step is recorded.
        consumeDisposable = Single.<IabResult>create(emitter -> helper.consumeAsync(paid,
                (consumed, result) -> emitter.onSuccess(result)))
                .subscribe(result -> tracker.trackStep(result.isSuccess() ? "consumed" : "consume_failed",
                        stateMachine.stateLabel), this::fail);
    }

    private void fail(@NonNull Throwable error) {
        // String.valueOf turns a null message into the text "null", which meets the NonNull
        // parameter.
        fail(0, String.valueOf(error.getMessage()));
    }

    /** Reports the failed transaction to the server, then offers the purchase again. */
    private void fail(int errorCode, @NonNull String message) {
        // STATE_ERROR is always entered and tracked first, so subscribers see it even when a retry
        // follows.
        stateMachine.moveTo(PaymentTrackingListener.STATE_ERROR, this);
        tracker.trackStep("error", stateMachine.stateLabel);
        // Code 0 marks failures that carry no billing response.
        offerDisposable = verifier.reportFailure(errorCode, message, attemptDate);
        if (iabHelper != null) {
            // Without a billing helper the controller stays in STATE_ERROR.
            moveTo(PaymentTrackingListener.STATE_CHOOSE, "retry");
        }
    }
}
