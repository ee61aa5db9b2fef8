/*
 * Adds a family profile on the account settings profiles page and checks that choosing it makes
 * the child the session's user and closes the screen. The page is opened with open, and the server
 * is reached through server; both are inherited from AccountSettingsTest.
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
public class AccountFamilyProfileTest extends AccountSettingsTest {

    @Test
    public void aChosenFamilyProfileBecomesTheSessionsUser() throws Exception {
        // The family feature the login answer would have turned on.
        AppServices.getServiceContainer().childAccountManager.settings.multiAccount = true;
        FamilyProfilesFragment profiles = (FamilyProfilesFragment) open(AccountSettingsActivity.PAGE_PROFILES);
        profiles.nameView.setText("Little One");
        profiles.addView.performClick();
        // The new profile shows only after the server answers, so the test waits for a view with
        // its name inside profilesView.
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(profiles.profilesView, "Little One") != null));
        String childId = null;
        // Finds the id the server gave the child by matching blogName. If several profiles share
        // the name the last one wins; if none matches, childId stays null.
        for (ChildProfile profile : AppServices.getServiceContainer().childAccountManager.getChildren()) {
            if ("Little One".equals(profile.blogName)) {
                childId = profile.userId;
            }
        }
        ((Button) HomeHost.findText(profiles.profilesView, "Little One")).performClick();
        // Choosing the profile is expected to switch the session token to the child's user id.
        assertEquals(childId, SessionManager2.getSessionToken());
        assertTrue(profiles.getActivity().isFinishing());
    }
}
