package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    public void blockedVersionOpensTheUpdateScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesHolder holder = BaseApplication.getApplicationComponent(app).getPreferencesHolder();
        holder.preferences.edit().putInt("blocked_app_version", holder.version).commit();

        AppHost.launch(server);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !AppUpdateActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(AppUpdateActivity.class.getName(), next.getComponent().getClassName());
    }
}
