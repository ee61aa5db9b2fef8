/*
 * Changes the password on the account page and checks that the server stores it in the form the
 * login uses, and that the screen then closes. The page is opened with open and the server is
 * reached through server, both inherited from AccountSettingsTest.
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
public class AccountPasswordTest extends AccountSettingsTest {

    @Test
    public void theNewPasswordReachesTheServer() throws Exception {
        ChangeEmailPasswordFragment page = (ChangeEmailPasswordFragment) open(AccountSettingsActivity.PAGE_ACCOUNT);
        // The address is the seeded account's own, so the change applies to that account.
        page.mailView.setText(server.seededEmail());
        page.passwordView.setText("n3w-secret");
        page.confirmPasswordView.setText("n3w-secret");
        page.saveView.performClick();
        // Sent as the login sends passwords: hex(encrypt(hex(password))).
        String sent = Util.stringToHex(LoginManager.defaultKey.encrypt(Util.stringToHex("n3w-secret")));
        // Waits until the server's stored password equals the expected encrypted form, which shows
        // that this exact value was sent.
        assertTrue(HomeHost.waitUntil(() -> sent.equals(server.seededPassword())));
        assertTrue(HomeHost.waitUntil(() -> page.getActivity().isFinishing()));
    }
}
