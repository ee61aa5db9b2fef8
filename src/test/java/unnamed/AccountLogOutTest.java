/*
 * Checks that the logout control on the account page ends the session and starts the login screen.
 * The page is opened with open, inherited from AccountSettingsTest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Button;

import com.garlemex.android.ui.activity.LoginPageActivity;
import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AccountLogOutTest extends AccountSettingsTest {

    @Test
    public void logOutReturnsToTheLoginScreen() throws Exception {
        ChangeEmailPasswordFragment page = (ChangeEmailPasswordFragment) open(AccountSettingsActivity.PAGE_ACCOUNT);
        // Clears what opening the page started, so the next started activity read below is the one
        // the logout starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        page.logoutView.performClick();
        // The next started activity is read only once the session token is empty.
        assertTrue(HomeHost.waitUntil(() -> TextUtils.isEmpty(SessionManager2.getSessionToken())));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());
    }
}
