/*
 * Checks that setting the launch-onboarding flag sends the next login to OnboardingActivity, and
 * that without the channel option the flow passes on to LegacyOnboardingActivity. Once that screen
 * has been set up, a new login resolves to the home link instead. waitForStarted catches started
 * activities on the application's shadow by polling the main looper.
 */
package com.garlemex.feature.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garlemex.android.ui.activity.LegacyOnboardingActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import deezer.android.app.AppHost;
import unnamed.AppServices;
import unnamed.DeepLink;
import unnamed.DeepLinkFactory;
import unnamed.DeepLinkNavigator;
import unnamed.HomeDeepLink;
import unnamed.OnboardingRepository;
import unnamed.SessionManager2;

/** What opens the onboarding: the login answer asking for it (LAUNCH_ONBOARDING), once. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingStartTest {

    /**
     * Shared by the class, which has a single test.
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
    public void loginAnswerAskingForOnboardingOpensItOnce() throws Exception {
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        AppHost.launch(server);
        // As the login answer's LAUNCH_ONBOARDING is applied, then where the login goes on.
        OnboardingRepository onboarding = AppServices.getServiceContainer().onboardingRepository;
        onboarding.setLaunchOnboarding(true);
        // Deep link type 3, resolved with a new session, yields the destination the login goes to
        // while the flag is set.
        DeepLink link = DeepLinkFactory.forType(3).resolve(AppServices.getServiceContainer(), SessionManager2.createSession());
        // Navigation starts from the application context, so the started intent shows up on the
        // application's shadow, not on an activity's.
        DeepLinkNavigator.Builder.from(RuntimeEnvironment.getApplication()).withDeepLink(link).navigate();
        Intent opened = waitForStarted(OnboardingActivity.class.getName());
        // Without the channel onboarding option, the flow hands over to the legacy onboarding.
        OnboardingActivity flow = Robolectric.buildActivity(OnboardingActivity.class, opened).setup().get();
        // The flow starts the legacy screen during its own setup, so the intent is read from the
        // flow's shadow.
        Intent legacy = shadowOf(flow).getNextStartedActivity();
        assertEquals(LegacyOnboardingActivity.class.getName(), legacy.getComponent().getClassName());
        // The legacy screen is set up here because the assertion after it checks the state that
        // follows its showing.
        Robolectric.buildActivity(LegacyOnboardingActivity.class, legacy).setup();
        // Once shown, the next login goes home.
        assertTrue(DeepLinkFactory.forType(3).resolve(AppServices.getServiceContainer(), SessionManager2.createSession())
                instanceof HomeDeepLink);
    }

    /** Runs the main looper until the app starts the named activity; returns its intent. */
    private static Intent waitForStarted(String name) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Intents for any other activity are taken off the shadow and dropped while waiting.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && name.equals(next.getComponent().getClassName())) {
                return next;
            }
            Thread.sleep(20);
        }
        // Gives up after 500 rounds of at least 20 ms each and names the activity that never
        // started.
        throw new AssertionError(name + " not started");
    }
}
