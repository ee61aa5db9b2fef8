/*
 * Drives the limit dialog from the own profile's subscribe button, in two tests that share one
 * server. launch() resets the session and clears recorded activity starts.
 * subscribeInLimitDialog() opens the profile by deep link, presses subscribe, checks the dialog's
 * message and presses its positive button. Without the purchase right nothing starts. With that
 * right, an origin and one offer, the purchase screen opens and reaches its choose state, and a
 * buy that the server reports as failed leaves the licence without on-demand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;
import com.garlemex.feature.playbilling.InAppPurchaseActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import deezer.android.app.AppHost;

/** The limit dialog's subscribe button: nothing on the unpaid licence, else the app's purchase screen. */
@RunWith(RobolectricTestRunner.class)
public class OfferDialogTest {

    /**
     * Started once for the class and shared by both tests.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void restrictedLicenceGetsTheLimitDialogAndNoPaymentPage() throws Exception {
        Activity home = launch();
        subscribeInLimitDialog(home);
        // Both the application and the activity are checked, since a start may be recorded on
        // either.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void subscribeOpensThePurchaseScreenForTheOfferWhichEndsUnpaid() throws Exception {
        Activity home = launch();
        // This test's own calls: the purchase right the licence would give, the partner's
        // conditions that the app takes payments from this origin itself, and the user's offers.
        SessionManager2.getLicence().canPurchase = true;
        // The trigger's origin value goes into the IN_APP_ORIGINS list of the display config.
        DisplayConfig.applyCustoConfig(null, new JSONObject().put("IN_APP_ORIGINS",
                new JSONArray().put(OfferTrigger.WANT_TO_SUBSCRIBE_FROM_MYMUSIC_MENU.origin.getValue())));
        AppServices.getServiceContainer().getLazyInstance().parseOffers(new JSONArray(
                "[{\"category\":\"premium\",\"offer\":{\"id\":\"monthly\",\"multi_account_max_allowed\":1}}]"));
        subscribeInLimitDialog(home);

        // The purchase screen's start is looked for on the application, not on the home activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InAppPurchaseActivity.class.getName(), opened.getComponent().getClassName());
        InAppPurchaseActivity purchase = Robolectric.buildActivity(InAppPurchaseActivity.class, opened).setup().get();
        PaymentTrackingListener states = purchase.presenter.controller.stateMachine;
        HomeHost.waitUntil(() -> states.stateId == PaymentTrackingListener.STATE_CHOOSE);
        // The offer's step is shown (not the progress step queued before it); buying ends unpaid.
        ViewGroup step = (ViewGroup) purchase.getSupportFragmentManager()
                .findFragmentById(R.id.inapp_purchase_fragment_container).getView();
        // The step's first child shows the offer id, here monthly, and its second child is clicked
        // to buy.
        assertEquals("monthly", ((TextView) step.getChildAt(0)).getText().toString());
        step.getChildAt(1).performClick();
        HomeHost.waitUntil(() -> server.methods().contains("payment_reportFailedTransaction"));
        // After the failed transaction, the state machine is back in its choose state.
        assertEquals(PaymentTrackingListener.STATE_CHOOSE, states.stateId);
        assertFalse(SessionManager2.getLicence().hasFeature(Licence.Feature.MOD));
    }

    private static Activity launch() throws Exception {
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        Activity home = AppHost.launch(server);
        // Starts made by the launch itself are cleared, so the tests see only those the dialog
        // causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Presses the own profile's subscribe button (shown while ads are on), then the limit dialog's. */
    private static void subscribeInLimitDialog(Activity home) throws Exception {
        Intent link = new Intent(home, TabBarActivity.class).setData(Uri.parse(
                DeepLink.SCHEME + "://" + DeepLink.HOST + "/profile/" + SessionManager2.createSession().userId));
        TabBarActivity profile = Robolectric.buildActivity(TabBarActivity.class, link).setup().get();
        View subscribe = profile.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages)
                .getView().findViewById(R.id.profile_header_subscribe);
        assertTrue(HomeHost.waitUntil(() -> subscribe.getVisibility() == View.VISIBLE));
        subscribe.performClick();
        // Runs the work the click posted, so the dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(FormattedText.of("message.offer.limit").toString(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button is the dialog's subscribe button; idling afterwards runs whatever
        // start it triggers.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
