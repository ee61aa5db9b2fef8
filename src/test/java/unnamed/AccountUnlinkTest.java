package unnamed;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garlemex.feature.home.HomeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountUnlinkTest extends AccountSettingsTest {

    @Test
    public void theFacebookUnlinkReachesTheServer() throws Exception {
        // The seeded account's login answer names its Facebook link (FB_USER_ID).
        AppServices.getServiceContainer().facebook.setLinked(true);
        ChangeEmailPasswordFragment page = (ChangeEmailPasswordFragment) open(AccountSettingsActivity.PAGE_ACCOUNT);
        View unlink = HomeHost.findText(page.getView(), CurrentLanguageHolder.getString("action.facebook.unlink"));
        unlink.performClick();
        // The server unlinks it from the account; its answer closes the page.
        assertTrue(HomeHost.waitUntil(() -> page.getActivity().isFinishing()));
        assertTrue(server.methods().contains("facebook_unlinkAccount"));
    }
}
