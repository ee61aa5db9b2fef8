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

/**
 * The account settings opened from a stored session: the password and the phone number reach the
 * server's store, a family profile becomes the session's user, and log-out returns to the login.
 */
// The new password's answer leaves the app a stored login that the next start-up would be refused
// with: that test runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens a page of the account settings over the home, with the seeded account's stored login. */
    private static Fragment open(int page) throws Exception {
        // The ARL is set after the start-up: with one stored, the start-up logs in with it and is refused.
        SessionManager2.getCredentials().arl = "";
        TabBarActivity home = HomeHost.openHome(server);
        // The session id of the previous test stays in the SDK config: wait for this start-up's own.
        AppServices.getSdkConfig().gateway = null;
        LoginManager.requestUserData();
        assertTrue(HomeHost.waitUntil(() -> !TextUtils.isEmpty(AppServices.getSdkConfig().gateway)));
        SessionManager2.getCredentials().arl = server.seededArl();
        if (page == AccountSettingsActivity.PAGE_PROFILES) {
            AccountSettingsActivity.startProfiles(home);
        } else if (page == AccountSettingsActivity.PAGE_PHONE) {
            AccountSettingsActivity.startPhone(home);
        } else {
            AccountSettingsActivity.start(home);
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class, intent).setup().get();
        return settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void theNewPasswordReachesTheServer() throws Exception {
        ChangeEmailPasswordFragment page = (ChangeEmailPasswordFragment) open(AccountSettingsActivity.PAGE_ACCOUNT);
        page.mailView.setText(server.seededEmail());
        page.passwordView.setText("n3w-secret");
        page.confirmPasswordView.setText("n3w-secret");
        page.saveView.performClick();
        // Sent as the login sends passwords: hex(encrypt(hex(password))).
        String sent = Util.stringToHex(LoginManager.defaultKey.encrypt(Util.stringToHex("n3w-secret")));
        assertTrue(HomeHost.waitUntil(() -> sent.equals(server.seededPassword())));
        assertTrue(HomeHost.waitUntil(() -> page.getActivity().isFinishing()));
    }

    @Test
    public void aPhoneNumberGetsACodeThatConfirmsIt() throws Exception {
        PhoneNumberFragment phone = (PhoneNumberFragment) open(AccountSettingsActivity.PAGE_PHONE);
        assertTrue(HomeHost.waitUntil(() -> phone.codesView.getCount() > 0));
        phone.codesView.setSelection(1);
        phone.phoneView.setText("612345678");
        phone.submitView.performClick();
        assertTrue(HomeHost.waitUntil(() -> phone.getFragmentManager().findFragmentById(android.R.id.content) instanceof SecureCodeFragment));
        SecureCodeFragment code = (SecureCodeFragment) phone.getFragmentManager().findFragmentById(android.R.id.content);
        code.codeView.setText(server.activationCode("DE", "612345678"));
        code.confirmView.performClick();
        assertTrue(HomeHost.waitUntil(() -> "612345678".equals(server.seededPhone())));
        assertTrue(HomeHost.waitUntil(() -> code.getActivity().isFinishing()));
    }

    @Test
    public void aChosenFamilyProfileBecomesTheSessionsUser() throws Exception {
        // The family feature the login answer would have turned on.
        AppServices.getServiceContainer().childAccountManager.settings.multiAccount = true;
        FamilyProfilesFragment profiles = (FamilyProfilesFragment) open(AccountSettingsActivity.PAGE_PROFILES);
        profiles.nameView.setText("Little One");
        profiles.addView.performClick();
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(profiles.profilesView, "Little One") != null));
        String childId = null;
        for (ChildProfile profile : AppServices.getServiceContainer().childAccountManager.getChildren()) {
            if ("Little One".equals(profile.blogName)) {
                childId = profile.userId;
            }
        }
        ((Button) HomeHost.findText(profiles.profilesView, "Little One")).performClick();
        assertEquals(childId, SessionManager2.getSessionToken());
        assertTrue(profiles.getActivity().isFinishing());
    }

    @Test
    public void logOutReturnsToTheLoginScreen() throws Exception {
        ChangeEmailPasswordFragment page = (ChangeEmailPasswordFragment) open(AccountSettingsActivity.PAGE_ACCOUNT);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        page.logoutView.performClick();
        assertTrue(HomeHost.waitUntil(() -> TextUtils.isEmpty(SessionManager2.getSessionToken())));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());
    }
}
