/*
 * Walks the channel onboarding from start to finish, and reads the reonboard step from the server,
 * against one ApiServer shared by the class. openStackOfPorchFolk logs in with a stored session
 * and switches the channel option on. It then clicks from the welcome page to the channel list and
 * on to the artist stack. At each stage it polls with waitFor until the fragment in
 * onboarding_container has the expected type and its views are filled. The main test swipes the
 * stack's only card and checks the methods and choice batches the server recorded.
 */
package com.garlemex.feature.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fasterxml.jackson.databind.node.ObjectNode;

import apiserver.ApiServer;
import deezer.android.app.AppHost;
import unnamed.AppServices;
import unnamed.DaggerAppComponent;
import unnamed.MainApplication;
import unnamed.OnboardingListFragment;
import unnamed.OnboardingProgressFragment;
import unnamed.OnboardingStackFragment;
import unnamed.R;
import unnamed.ReonboardStep;
import unnamed.SessionManager2;

/** The channel onboarding: welcome page, channel list, then the artists of the picked channel. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingFlowTest {

    /**
     * Shared by both tests; the choices it records build up over the class.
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
    public void pickedChannelsArtistFillsTheStackItsLikeIsSentAndTheReonboardCheckEndsTheFlow() throws Exception {
        // Returns only once the stack fragment is current and holds at least one card.
        OnboardingActivity activity = openStackOfPorchFolk();
        ViewGroup cards = activity.findViewById(R.id.stack_view);
        List<String> names = new ArrayList<>();
        // Collects every card's title in child order, so one string comparison checks both which
        // cards are shown and how many.
        for (int i = 0; i < cards.getChildCount(); i++) {
            names.add(((TextView) cards.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals("[Mira Okonkwo-Vale]", names.toString());
        // As the stack view reports its only card swiped right: no card is left, the progress step follows.
        ((OnboardingStackFragment) step(activity)).notifySwipe(true, 0);
        // waitFor stops only on a non-null value, so each boolean probe maps false to null.
        waitFor(() -> step(activity) instanceof OnboardingProgressFragment ? true : null);
        // After the progress step, the flow ends by finishing the activity.
        waitFor(() -> activity.isFinishing() ? true : null);
        assertTrue(server.methods().toString(), server.methods().contains("onboarding_getReonboardStep"));
        // The like is among the choices sent, and the progress step's own event comes last.
        List<String> sent = new ArrayList<>();
        // Each batch's first action is taken as JSON text, so the checks below are exact string
        // matches, with the field order included.
        for (ObjectNode batch : server.userChoices()) {
            sent.add(batch.path("BATCH").get(0).path("action").toString());
        }
        assertTrue(sent.toString(), sent.contains("{\"type\":\"like\",\"step\":\"artist\",\"id\":\"12\",\"art_id\":\"12\",\"page\":0,\"ref_level\":0}"));
        // The final display event must be the last action the server received.
        assertEquals("{\"type\":\"display\",\"step\":\"final\"}", sent.get(sent.size() - 1));
    }

    @Test
    public void reonboardStepIsReadFromTheServer() throws Exception {
        // A stored session, the same steps openStackOfPorchFolk takes, before the app starts.
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        AppHost.launch(server);
        // A component built on the running application's component exposes the network client, and
        // blockingGet waits on this thread for the server's answer.
        ReonboardStep step = DaggerAppComponent.builder()
                .setAppContext(MainApplication.from(RuntimeEnvironment.getApplication()).applicationComponent).build()
                .getNetworkClient().fetchSummaries().blockingGet();
        // The seeded user has been through the onboarding.
        assertEquals("final", step.getStep());
        assertFalse(step.isNeedReonboard());
    }

    /** Logs in, opens the channel onboarding and picks "Porch Folk" (channel 2, one artist in the catalogue). */
    private static OnboardingActivity openStackOfPorchFolk() throws Exception {
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        AppHost.launch(server);
        // The gatekeep option that turns the channel onboarding on.
        AppServices.getServiceContainer().gatekeepManager.config.onboardingChannels = true;
        // setup() takes the activity through create, start and resume before the first click.
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // The welcome page's action button moves on to the channel list.
        activity.findViewById(R.id.action_button).performClick();
        // The list is accepted only once it shows more than one row, so the channel rows have been
        // bound.
        RecyclerView list = waitFor(() -> {
            RecyclerView r = step(activity) instanceof OnboardingListFragment ? activity.findViewById(R.id.recycler_view) : null;
            return r != null && r.getChildCount() > 1 ? r : null;
        });
        // Clicks every row titled Porch Folk; rows without a title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.title);
            if (name != null && "Porch Folk".contentEquals(name.getText())) {
                list.getChildAt(i).performClick();
            }
        }
        // The first view with the id title in the activity is clicked to move on from the list to
        // the stack.
        activity.findViewById(R.id.title).performClick();
        waitFor(() -> {
            ViewGroup v = step(activity) instanceof OnboardingStackFragment ? activity.findViewById(R.id.stack_view) : null;
            return v != null && v.getChildCount() > 0 ? v : null;
        });
        return activity;
    }

    private static Fragment step(OnboardingActivity activity) {
        // The step now shown is whatever fragment sits in onboarding_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.onboarding_container);
    }

    /**
     * A probe whose null result means the condition has not been reached yet.
     */
    private interface Probe<T> {
        T get();
    }

    /**
     * Polls up to 500 rounds, each an idle of the main looper then 20 ms of sleep, so it sleeps at
     * least 10 s in all before failing.
     */
    private static <T> T waitFor(Probe<T> probe) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        // Failing with an AssertionError marks the test as failed, not errored.
        throw new AssertionError("not reached");
    }
}
