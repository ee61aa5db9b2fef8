/*
 * Exercises the purchase screen's offer step and its failure paths. Unlike the other classes here,
 * a new ApiServer is started before each test and stopped after it, so the payment calls it
 * records belong to one test only. openOfferStep logs in, opens the screen with the monthly offer
 * from trial_end, and waits for the state machine to reach STATE_CHOOSE. The tests click the step
 * fragment's children by index, and methods() lists the server's payment calls in the same order
 * as server.payments().
 */
package com.garlemex.feature.playbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import deezer.android.app.AppHost;
import deezer.android.app.R;
import deezer.android.googleinappbilling.IabHelper;
import deezer.android.googleinappbilling.Purchase;
import unnamed.AppServices;
import unnamed.InAppPurchaseController;
import unnamed.InAppPurchaseData;
import unnamed.Licence;
import unnamed.PaymentTrackingListener;
import unnamed.SessionManager2;

/** The purchase screen against the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseActivityTest {

    private static ApiServer server;

    @Before
    public void startServer() throws IOException {
        // A new server for each test keeps payments() limited to this test's calls.
        server = ApiServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void unpaidPurchaseEndsWithoutSubscriptionAndIsReported() throws Exception {
        InAppPurchaseActivity activity = openOfferStep();
        PaymentTrackingListener states = activity.presenter.controller.stateMachine;
        ViewGroup step = (ViewGroup) stepFragment(activity).getView();
        // The step view's first child is the offer label and the second is its buy button.
        assertEquals("monthly", ((TextView) step.getChildAt(0)).getText().toString());
        ((Button) step.getChildAt(1)).performClick();
        // 250 rounds of at least 20 ms give the failure report at least 5 s to reach the server.
        waitFor(() -> methods().contains("payment_reportFailedTransaction"), 250);

        // Back on the offer step, still without a subscription, and the server heard of no receipt.
        assertEquals(PaymentTrackingListener.STATE_CHOOSE, states.stateId);
        assertFalse(SessionManager2.getLicence().hasFeature(Licence.Feature.MOD));
        assertFalse(methods().contains("payment_verifyInAppPurchase"));
        // methods() keeps the order of payments(), so the index of a method name picks out that
        // call's request body.
        ObjectNode report = server.payments().get(methods().indexOf("payment_reportFailedTransaction"));
        assertEquals("monthly", report.path("product_id").asText());
        assertEquals("-1005", report.path("error_code").asText());
        // Before the offer step the server was asked for the user's access to this offer.
        ObjectNode access = server.payments().get(methods().indexOf("payment.getUserOfferAccess"));
        // The offer and origin given in the purchase data reach the server's access request
        // unchanged.
        assertEquals("monthly", access.path("offer_id").asText());
        assertEquals("trial_end", access.path("origin").asText());
    }

    @Test
    public void storePaymentTheServerDoesNotConfirmGrantsNothingAndStaysPending() throws Exception {
        InAppPurchaseActivity activity = openOfferStep();
        InAppPurchaseController controller = activity.presenter.controller;
        // This test's own call: the store's next purchase flow ends paid.
        IabHelper.setTestPurchase(new Purchase("monthly", "{\"orderId\":\"order-7\"}", "signature-7"));
        ((Button) ((ViewGroup) stepFragment(activity).getView()).getChildAt(1)).performClick();
        // The server is asked once, then polled; it never confirms.
        waitFor(() -> methods().contains("payment_reportFailedTransaction"), 1500);

        // The receipt was sent for verification before the failure report, which comes only after
        // the server has declined to confirm.
        assertTrue(methods().indexOf("payment_verifyInAppPurchase") < methods().indexOf("payment_reportFailedTransaction"));
        // The order id set in the test purchase is carried in the receipt the server was sent.
        assertTrue(server.payments().get(methods().indexOf("payment_verifyInAppPurchase"))
                .path("payment_receipt").toString().contains("order-7"));
        // An unconfirmed payment leaves the state machine back at the choice step.
        assertEquals(PaymentTrackingListener.STATE_CHOOSE, controller.stateMachine.stateId);
        assertFalse(SessionManager2.getLicence().hasFeature(Licence.Feature.MOD));
        // The paid purchase is kept until the server confirms it.
        assertTrue(controller.pendingPurchaseStore.hasPending());
    }

    @Test
    public void offerStepListsTheUsersOffersAndATapOpensTheOneTapped() throws Exception {
        // The expected rows come from the same offers the server holds.
        ArrayNode offers = server.offers();
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        // Starts the app against this test's server before any offers are parsed.
        AppHost.launch(server);
        // This test's own call: the offers the stand-in's login answer gives (the login ends at its refusal).
        AppServices.getServiceContainer().getLazyInstance().parseOffers(new JSONArray(offers.toString()));
        // Names the product monthly with origin trial_end, the offer the screen opens on.
        Intent intent = new Intent().putExtra("inapp_purchase_data", new InAppPurchaseData("monthly", "trial_end"));
        InAppPurchaseActivity activity = Robolectric.buildActivity(InAppPurchaseActivity.class, intent).setup().get();
        // Rows are read only once the state machine has reached the choice step.
        waitFor(() -> activity.presenter.controller.stateMachine.stateId == PaymentTrackingListener.STATE_CHOOSE, 250);

        // The step view's third child holds one row per offer, in the offers' order.
        ViewGroup rows = (ViewGroup) ((ViewGroup) stepFragment(activity).getView()).getChildAt(2);
        assertEquals(offers.size(), rows.getChildCount());
        for (int i = 0; i < offers.size(); i++) {
            // Each row shows its offer's call-to-action label.
            assertEquals(offers.get(i).path("cta").path("label").asText(), ((TextView) rows.getChildAt(i)).getText().toString());
        }
        // Tapping the second row starts a new purchase screen for that offer and finishes this
        // one.
        rows.getChildAt(1).performClick();
        InAppPurchaseData opened = shadowOf(activity).getNextStartedActivity().getParcelableExtra("inapp_purchase_data");
        // The new screen's product is the id of the offer that was tapped.
        assertEquals(offers.get(1).path("offer").path("id").asText(), opened.productId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startedWithoutPurchaseDataItFinishesAndCloses() throws Exception {
        // The app is started, but the intent below carries no purchase data.
        AppHost.launch(server);
        // As Android runs it: a screen that finishes in onCreate is destroyed without resuming.
        ActivityController<InAppPurchaseActivity> started = Robolectric.buildActivity(InAppPurchaseActivity.class, new Intent()).create();
        // With no purchase data, the screen is already finishing when create returns.
        assertTrue(started.get().isFinishing());
        // destroy follows create directly, skipping start and resume.
        started.destroy();
    }

    /** Opens the purchase screen with a stored session and waits for the offer step. */
    private static InAppPurchaseActivity openOfferStep() throws Exception {
        // A stored session, as login makes it, then the app's start.
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        // Starts the app against this test's server with the session just stored.
        AppHost.launch(server);
        Intent intent = new Intent().putExtra("inapp_purchase_data", new InAppPurchaseData("monthly", "trial_end"));
        InAppPurchaseActivity activity = Robolectric.buildActivity(InAppPurchaseActivity.class, intent).setup().get();
        PaymentTrackingListener states = activity.presenter.controller.stateMachine;
        // The offer step exists only once the state machine reaches STATE_CHOOSE.
        waitFor(() -> states.stateId == PaymentTrackingListener.STATE_CHOOSE, 250);
        return activity;
    }

    private static Fragment stepFragment(InAppPurchaseActivity activity) {
        // The current step is whatever fragment sits in inapp_purchase_fragment_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.inapp_purchase_fragment_container);
    }

    private static List<String> methods() {
        List<String> methods = new ArrayList<>();
        for (ObjectNode call : server.payments()) {
            // A call with no method field yields an empty string here rather than null.
            methods.add(call.path("method").asText());
        }
        return methods;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    private static void waitFor(BooleanSupplier done, int rounds) throws InterruptedException {
        // Stops as soon as the condition holds or the rounds run out. It never fails on its own,
        // and leaves the reporting to the assertions that follow.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs whatever the final answer posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
