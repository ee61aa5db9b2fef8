/*
 * Runs the in-app purchase flow. The intent's purchase data builds a dependency component that
 * injects a presenter. The presenter's controller drives a state machine, and the activity only
 * swaps fragments in one container when the presenter asks. onCreate subscribes the presenter to
 * the controller's state updates, then either resumes a pending purchase or binds this activity
 * and a new billing helper to the controller and starts the flow. Billing results reach the
 * controller through onActivityResult, and a refresh flagged there runs on the next onResume.
 * onDestroy disposes the subscriptions of the controller, its verifier and its offer loader, then
 * the helper and the presenter's subscription.
 */
package com.garlemex.feature.playbilling;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import deezer.android.app.R;
import deezer.android.googleinappbilling.IabHelper;
import deezer.android.googleinappbilling.IabHelper$IabAsyncInProgressException;

import javax.inject.Inject;

import unnamed.MainApplication;
import unnamed.ViewRxUtils;
import unnamed.DebugLog;
import unnamed.DaggerPurchaseComponent;
import unnamed.InAppPurchaseView;
import unnamed.PurchaseComponent;
import unnamed.PurchaseModule;
import unnamed.InAppPurchaseData;
import unnamed.InAppPurchaseController;
import unnamed.InAppPurchasePresenter;
import unnamed.LoaderFragment;
import unnamed.ProgressFragment;
import unnamed.PurchaseStepFragment;
import unnamed.PurchaseVerifier;
import unnamed.DeepLinkNavigator;
import unnamed.HomeDeepLink;
import unnamed.NullChecks;
import unnamed.SessionManager2;
import unnamed.Util;
import unnamed.BaseActivity;

public class InAppPurchaseActivity extends BaseActivity implements InAppPurchaseView {
    public static final String TAG = InAppPurchaseActivity.class.getSimpleName();
    @Inject
    public InAppPurchasePresenter presenter;
    /**
     * Built in onCreate from a module that gets this activity, the purchase data and the current
     * user id, plus the application component.
     */
    public PurchaseComponent component;
    /**
     * Read from the launching intent's "inapp_purchase_data" extra; the step fragments take its
     * productId.
     */
    private InAppPurchaseData purchaseData;

    /**
     * Shows step 0, 1 or 2 in the container. A step fragment already shown is reused, and only its
     * presenter changes step, so the fragment is not recreated; otherwise a new one replaces
     * whatever is shown.
     */
    private void showStep(int step) {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.inapp_purchase_fragment_container);
        if (f != null && f instanceof PurchaseStepFragment) {
            // the step fragment is already shown: update it in place
            ((PurchaseStepFragment)f).stepPresenter.updateStep(step, purchaseData.productId);
        } else {
            replaceFragment(PurchaseStepFragment.newInstance(step, purchaseData.productId), PurchaseStepFragment.TAG);
        }
    }

    private void replaceFragment(Fragment fragment, String tag) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.inapp_purchase_fragment_container, fragment, tag)
                .commitNowAllowingStateLoss();
    }

    @Override
    public final void showProgress() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.inapp_purchase_fragment_container);
        // Nothing happens when a progress fragment is already shown, so repeated calls do not
        // replace it.
        if (f == null || !(f instanceof ProgressFragment)) {
            replaceFragment(new ProgressFragment(), ProgressFragment.TAG);
        }
    }

    @Override
    public final void showSubscriptionStep(boolean isOfferDeezerSilver) {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.inapp_purchase_fragment_container);
        // instanceof is false for null, so an empty container also gets a new loader fragment; an
        // existing one only has its loader made visible again.
        if (f instanceof LoaderFragment) {
            ((LoaderFragment)f).setLoaderVisible(true);
        } else {
            replaceFragment(LoaderFragment.newInstance(isOfferDeezerSilver), LoaderFragment.TAG);
        }
    }

    @Override
    public final void showFirstStep() {
        showStep(0);
    }

    @Override
    public final void showSecondStep() {
        showStep(1);
    }

    @Override
    public final void showThirdStep() {
        showStep(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            // Result code -1 is Activity.RESULT_OK. The flag records success, and onResume, which
            // the platform calls after this result, does the refresh.
            case 10021:
                presenter.controller.pendingRefresh = resultCode == -1;
                break;
            case 10001: {
                InAppPurchaseController controller = presenter.controller;
                DebugLog.debug();
                // Forwarded to the billing helper only when the controller has one.
                if (controller.iabHelper != null) {
                    controller.iabHelper.handleActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is handled first. Then, if the controller's state machine is in state 24,
        // a home deep link is opened from the controller's activity.
        super.onBackPressed();
        InAppPurchaseController controller = presenter.controller;
        if (controller.stateMachine.stateId == 24) {
            DeepLinkNavigator.Builder.from(controller.activity).withDeepLink(new HomeDeepLink()).navigate();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inapp_purchase);

        purchaseData = getIntent().getParcelableExtra("inapp_purchase_data");
        // Without purchase data nothing is built: the activity finishes before injection and
        // presenter stays null, which onDestroy checks.
        if (purchaseData == null) {
            finish();
            return;
        }

        DaggerPurchaseComponent.Builder builder = DaggerPurchaseComponent.builder();
        // requireNonNull fails at once instead of leaving a null in the builder.
        builder.purchaseModule = NullChecks.requireNonNull(new PurchaseModule(this, purchaseData, SessionManager2.getUserId()));
        builder.appComponent = NullChecks.requireNonNull(MainApplication.from(this).applicationComponent);
        component = builder.build();
        component.inject(this);

        // Subscribed before the state machine is moved below, so the changes made by those moves
        // can reach the presenter's observer.
        presenter.subscription = presenter.controller.stateUpdates.subscribe(presenter.stateObserver);
        InAppPurchaseController controller = presenter.controller;
        // A pending purchase moves the state machine to state 21 and is tracked as "pending". This
        // path returns without setting the controller's activity or billing helper.
        if (controller.pendingPurchaseStore.hasPending()) {
            controller.stateMachine.moveTo(21, controller);
            controller.tracker.trackStep("pending", controller.stateMachine.stateLabel);
            return;
        }
        // Otherwise the controller gets this activity and a new billing helper made with the
        // license key. It then moves to state 10 and tracks "start" with the resulting state
        // label.
        controller.activity = this;
        controller.iabHelper = new IabHelper(controller.activity, Util.getLicenseKey());
        controller.stateMachine.moveTo(10, controller);
        controller.tracker.trackStep("start", controller.stateMachine.stateLabel);
    }

    @Override
    protected void onDestroy() {
        if (presenter == null) {
            // Started without purchase data: nothing was built.
            super.onDestroy();
            return;
        }
        InAppPurchaseController controller = presenter.controller;
        // Each controller, verifier and offer-loader subscription is disposed, so none of them
        // delivers results after the activity is gone.
        ViewRxUtils.dispose(controller.setupDisposable);
        ViewRxUtils.dispose(controller.inventoryDisposable);
        ViewRxUtils.dispose(controller.purchaseDisposable);
        ViewRxUtils.dispose(controller.consumeDisposable);
        ViewRxUtils.dispose(controller.offerDisposable);
        PurchaseVerifier verifier = controller.verifier;
        ViewRxUtils.dispose(verifier.requestDisposable);
        ViewRxUtils.dispose(verifier.pollDisposable);
        ViewRxUtils.dispose(controller.offerLoader.disposable);
        if (controller.iabHelper != null) {
            IabHelper iabHelper = controller.iabHelper;
            // Under the helper's lock, a running async operation defers disposal through a flag
            // until it finishes; otherwise the helper is disposed now.
            synchronized (iabHelper.asyncInProgressLock) {
                if (iabHelper.asyncInProgress) {
                    iabHelper.logDebug("Will dispose after async operation finishes.");
                    iabHelper.disposeAfterAsync = true;
                } else {
                    try {
                        iabHelper.dispose();
                    } catch (IabHelper$IabAsyncInProgressException e) {
                        // an async operation started meanwhile; nothing more to do
                    }
                }
            }
        }
        // Cleared after disposal so the presenter keeps no subscription past this activity.
        ViewRxUtils.dispose(presenter.subscription);
        presenter.subscription = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InAppPurchaseController controller = presenter.controller;
        // The flag is set by a RESULT_OK answer to request 10021 and reset before refreshing, so
        // each such result triggers one refresh.
        if (controller.pendingRefresh) {
            controller.pendingRefresh = false;
            controller.refresh();
        }
    }
}
