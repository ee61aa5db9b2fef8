/*
 * Opens the /labs link through openLink and checks that the page is a LabsFragment showing the
 * queue-edition feature's title in the current language.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.garlemex.feature.home.HomeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The labs settings, opened by the /labs link over the tabs. */
@RunWith(RobolectricTestRunner.class)
public class LabsTest extends LinkHost {

    @Test
    public void theLabsLinkOpensTheLabsSettings() throws Exception {
        Fragment page = openLink("/labs");
        assertTrue(page instanceof LabsFragment);
        String title = CurrentLanguageHolder.getString("labs.feature.queueedition.title");
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(page.getView(), title) != null));
    }
}
