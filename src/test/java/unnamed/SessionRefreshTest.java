package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;

import com.garlemex.android.ui.activity.LoginPageActivity;
import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/**
 * The silent session refresh: a call answered "session expired" makes the app log in again with
 * the stored login (SessionRefresher through AuthenticatedInterceptor). The stored login here is
 * refused, so the refresh ends in the logout: the session is cleared and the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRefreshTest {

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
    public void anExpiredSessionLogsInAgainAndARefusedLoginLogsOutToTheLoginScreen() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        // The session id the start-up's authentication gets; then the stored login.
        LoginManager.requestUserData();
        assertTrue(HomeHost.waitUntil(() -> !TextUtils.isEmpty(AppServices.getSdkConfig().gateway)));
        Credentials credentials = SessionManager2.getCredentials();
        credentials.email = server.seededEmail();
        credentials.login = "not-the-password";
        server.expireSessions();
        int calls = server.methods().size();

        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        assertTrue(HomeHost.waitUntil(() -> TextUtils.isEmpty(SessionManager2.getSessionToken())));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> after = server.methods().subList(calls, server.methods().size());
        assertTrue(after.toString(), after.contains("mobile_userAuth"));
        assertEquals("", SessionManager2.getCredentials().email);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
