package com.garlemex.feature.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import com.garlemex.android.ui.widget.DeezerTab;

import deezer.android.app.AppHost;
import deezer.android.app.R;
import unnamed.AppSettings;
import unnamed.AuthInfo;
import unnamed.BaseApplication;
import unnamed.Licence;
import unnamed.SessionManager2;

/** The home shell: the tab bar opened with a session and its home page from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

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
    public void homeTabShowsThePageSections() throws Exception {
        TabBarActivity home = openHome();
        List<String> texts = waitForText(home, "New releases");
        assertTrue(texts.toString(), texts.contains("New releases"));
        assertTrue(texts.toString(), texts.contains("Harbour of Small Lights\nThe Paper Lanterns"));
    }

    @Test
    public void notificationsTabListsThemAndClearsTheBadge() throws Exception {
        // The notification centre takes the place of the feed under its developer feature flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings_store", Context.MODE_PRIVATE).edit()
                .putLong("feature_flags", 4L).commit();
        TabBarActivity home = openHome();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        tabs.getTabAt(1 + 1).select();
        List<String> texts = waitForText(home, "Kettle and Creek is out now");
        assertTrue(texts.toString(), texts.toString().contains("Kettle and Creek is out now"));
        assertTrue(texts.toString(), texts.toString().contains("Workshop Grooves was updated"));
        waitForText(home, "never");
        assertEquals(0, ((DeezerTab) tabs.getTabAt(2).getCustomView()).getBadgeCount());
        assertEquals(0, server.unreadNotifications());
    }

    static TabBarActivity openHome() throws Exception {
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        // A fresh process reads the request base from the settings when AuthInfo loads.
        AppHost.prepare(server);
        AuthInfo.version = AppSettings.getClientKey();
        // The licence object outlives the Application between tests; a new process hands it on.
        Licence licence = Licence.loadPersisted(RuntimeEnvironment.getApplication(), "");
        BaseApplication.getApplicationComponent(RuntimeEnvironment.getApplication()).getLicenceHolder().licence.set(licence);
        Activity shown = AppHost.launch(server);
        assertEquals(TabBarActivity.class, shown.getClass());
        return (TabBarActivity) shown;
    }

    /** Runs the main looper until a visible text contains {@code wanted} (or 10 s pass); returns the texts. */
    static List<String> waitForText(Activity activity, String wanted) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
            for (String text : texts) {
                if (text.contains(wanted)) {
                    return texts;
                }
            }
            Thread.sleep(100);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
