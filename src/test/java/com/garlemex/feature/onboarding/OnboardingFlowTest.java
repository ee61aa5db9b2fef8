package com.garlemex.feature.onboarding;

import static org.junit.Assert.assertEquals;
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

import apiserver.ApiServer;
import deezer.android.app.AppHost;
import unnamed.AppServices;
import unnamed.OnboardingListFragment;
import unnamed.OnboardingStackFragment;
import unnamed.R;
import unnamed.SessionManager2;

/** The channel onboarding: welcome page, channel list, then the artists of the picked channel. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingFlowTest {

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
    public void pickedChannelsArtistsFillTheStack() throws Exception {
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        AppHost.launch(server);
        // The gatekeep option that turns the channel onboarding on.
        AppServices.getServiceContainer().gatekeepManager.config.onboardingChannels = true;
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        activity.findViewById(R.id.action_button).performClick();
        RecyclerView list = waitFor(() -> {
            RecyclerView r = step(activity) instanceof OnboardingListFragment ? activity.findViewById(R.id.recycler_view) : null;
            return r != null && r.getChildCount() > 1 ? r : null;
        });
        // "Porch Folk" (channel 2) has one artist in the catalogue.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.title);
            if (name != null && "Porch Folk".contentEquals(name.getText())) {
                list.getChildAt(i).performClick();
            }
        }
        activity.findViewById(R.id.title).performClick();
        ViewGroup cards = waitFor(() -> {
            ViewGroup v = step(activity) instanceof OnboardingStackFragment ? activity.findViewById(R.id.stack_view) : null;
            return v != null && v.getChildCount() > 0 ? v : null;
        });
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            names.add(((TextView) cards.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals("[Mira Okonkwo-Vale]", names.toString());
    }

    private static Fragment step(OnboardingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.onboarding_container);
    }

    private interface Probe<T> {
        T get();
    }

    private static <T> T waitFor(Probe<T> probe) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not reached");
    }
}
