package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import deezer.android.app.R;

/**
 * Each test is a class of its own (a fresh process): a start-up after another test found its
 * stored login and was refused. The account settings opened from a stored session: the password and the phone number reach the
 * server's store, a family profile becomes the session's user, and log-out returns to the login.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountSettingsTest {

    static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens a page of the account settings over the home, with the seeded account's stored login. */
    static Fragment open(int page) throws Exception {
        // The ARL is set after the start-up: with one stored, the start-up logs in with it and is refused.
        SessionManager2.getCredentials().arl = "";
        TabBarActivity home = HomeHost.openHome(server);
        SessionManager2.getCredentials().arl = server.seededArl();
        if (page == AccountSettingsActivity.PAGE_PROFILES) {
            AccountSettingsActivity.startProfiles(home);
        } else if (page == AccountSettingsActivity.PAGE_PHONE) {
            AccountSettingsActivity.startPhone(home);
        } else {
            // The profile tab's settings button.
            ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
            assertTrue(HomeHost.waitUntil(() -> home.findViewById(R.id.profile_settings) != null
                    && home.findViewById(R.id.profile_settings).isShown()));
            home.findViewById(R.id.profile_settings).performClick();
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class, intent).setup().get();
        return settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
