/*
 * Builds the welcome activity after AppHost.prepare and checks two cases. With a title extra it
 * shows that title, and its login button starts LoginPageActivity. With no extras it shows the
 * error message. Each test idles the main looper after setup, so posted view updates have landed
 * before any text is read.
 */
package com.garlemex.feature.flowwelcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garlemex.android.ui.activity.LoginPageActivity;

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
import unnamed.FlowWelcomePresenter;
import unnamed.FormattedText;
import unnamed.R;

/** The welcome screen: its text, its way to the login, and its error scene. */
@RunWith(RobolectricTestRunner.class)
public class FlowWelcomeActivityTest {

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
    public void welcomeShowsItsTextAndLoginOpensTheLoginScreen() {
        AppHost.prepare(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowWelcomeActivity.class)
                .putExtra(FlowWelcomePresenter.EXTRA_TITLE, "Music for every mood");
        FlowWelcomeActivity activity = Robolectric.buildActivity(FlowWelcomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Music for every mood", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        activity.findViewById(R.id.action_login).performClick();
        // Only the class name of the intent that the click started is checked.
        assertEquals(LoginPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeWithoutContentShowsTheErrorScene() {
        AppHost.prepare(server);
        // Built with no intent extras at all, the case the error scene is for.
        FlowWelcomeActivity activity = Robolectric.buildActivity(FlowWelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The key's dashes are read as underscores, like its dots, to name its text.
        TextView message = activity.findViewById(R.id.message);
        assertTrue(message.isShown());
        // First checks that the string resource and FormattedText's lookup of the dashed key
        // agree, so the next assertion compares the message against the right text.
        assertEquals(activity.getString(R.string.MS_global_navigationfailed),
                FormattedText.of("MS-global-navigationfailed").toString());
        assertEquals(FormattedText.of("MS-global-navigationfailed").toString(), message.getText().toString());
    }
}
