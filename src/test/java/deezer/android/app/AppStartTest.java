package deezer.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlemex.android.ui.activity.LoginPageActivity;
import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import apiserver.ApiServer;
import unnamed.SessionManager2;

/**
 * The app's start, the way Android starts it: the Application named in the manifest, then the
 * activity that answers the launcher intent, then the screen that it opens. The first test is also
 * the README's start command: it prints the screen it reaches and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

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
    public void freshInstallOpensTheLoginScreen() throws Exception {
        Activity shown = AppHost.launch(server);
        report(shown);
        assertEquals(LoginPageActivity.class, shown.getClass());
        assertTrue(HomeHost.waitForText(shown, "Log in").contains("Log in"));
    }

    @Test
    public void storedSessionOpensTheHomeScreen() throws Exception {
        // Stored as the login does it: the user's id as the session token, then the saved state.
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        assertEquals(TabBarActivity.class, AppHost.launch(server).getClass());
    }

    /** Prints the activity and its visible texts, and writes the screen as a PNG into target/. */
    private static void report(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("Showing: " + activity.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
