/*
 * Adds a phone number on the account settings phone page and confirms it with the code the server
 * issued, then checks that the server stores the number and that the screen closes. The page is
 * opened with open and the server is reached through server, both inherited from
 * AccountSettingsTest.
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
public class AccountPhoneTest extends AccountSettingsTest {

    @Test
    public void aPhoneNumberGetsACodeThatConfirmsIt() throws Exception {
        PhoneNumberFragment phone = (PhoneNumberFragment) open(AccountSettingsActivity.PAGE_PHONE);
        // The country-code list fills asynchronously, so the test waits for its entries before
        // choosing one.
        assertTrue(HomeHost.waitUntil(() -> phone.codesView.getCount() > 0));
        phone.codesView.setSelection(1);
        phone.phoneView.setText("612345678");
        phone.submitView.performClick();
        // Submitting puts SecureCodeFragment in android.R.id.content, and the test looks it up
        // through the same fragment manager.
        assertTrue(HomeHost.waitUntil(() -> phone.getFragmentManager().findFragmentById(android.R.id.content) instanceof SecureCodeFragment));
        SecureCodeFragment code = (SecureCodeFragment) phone.getFragmentManager().findFragmentById(android.R.id.content);
        // The server is asked for the activation code it issued for country DE and this number,
        // which the test types in.
        code.codeView.setText(server.activationCode("DE", "612345678"));
        code.confirmView.performClick();
        assertTrue(HomeHost.waitUntil(() -> "612345678".equals(server.seededPhone())));
        assertTrue(HomeHost.waitUntil(() -> code.getActivity().isFinishing()));
    }
}
