/*
 * Stores the app's own version as the blocked version, launches the app against the local server
 * and checks that the update screen is among the activities it starts. It then builds that screen
 * from the recorded intent, clicks its button and checks that a view intent opens the store page
 * for this package.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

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

/** A version the server blocked: the first screen after the launcher asks for the update. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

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
    public void blockedVersionOpensTheUpdateScreenWhoseButtonOpensTheStorePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesHolder holder = BaseApplication.getApplicationComponent(app).getPreferencesHolder();
        // Writing the current version under the blocked key is what makes launch treat this build
        // as blocked; commit writes synchronously, so launch already reads the new value.
        holder.preferences.edit().putInt("blocked_app_version", holder.version).commit();

        AppHost.launch(server);
        // Idling the main looper runs the work that launch posted, so the activities it starts get
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        // Launch can start other activities before the update screen, so recorded intents are
        // consumed in order until the update screen's intent is found.
        while (next != null && !AppUpdateActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(AppUpdateActivity.class.getName(), next.getComponent().getClassName());

        // Its Update button opens the app's page in the build's store.
        AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class, next).setup().get();
        // The content frame's first child is the screen's root layout, and its child at index 1 is
        // the view clicked as the Update button, so reordering that layout breaks this lookup.
        ViewGroup screen = (ViewGroup) ((ViewGroup) update.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(1).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
    }
}
