package deezer.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;
import unnamed.AppPreferences;
import unnamed.AppSettings;
import unnamed.AuthInfo;
import unnamed.AppStartup;
import unnamed.AppServices;
import unnamed.LoginManager;

/**
 * What Android does for the app in these tests, on Robolectric: points the app at the stand-in API
 * server through its developer setting and follows the launcher intent to the screen that the app
 * opens. Robolectric binds the app's declared services for real (robolectric.bindRealServices).
 */
public final class AppHost {

    private AppHost() {
    }

    /** Points the Application that Robolectric created at the stand-in server (its gateway, its images, its audio ads and its previews). */
    public static Application prepare(ApiServer server) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("settings_store", Context.MODE_PRIVATE).edit()
                .putString("server_name", server.gatewayUrl()).putString("images_server", server.imagesUrl())
                .putString("audio_ads_server", server.audioAdsUrl())
                .putString("previews_server", server.previewsUrl()).commit();
        AppSettings.init(app);
        // On a device the setting is read when the process starts; here the app is already up, so
        // the request base that the start-up took from it is taken again.
        AuthInfo.version = AppSettings.getClientKey();
        // Each launch is a fresh process on a device: the one-time start-up runs again.
        AppStartup.initDone = false;
        // Robolectric drops the main looper's messages between tests, the one that EventBus's
        // main-thread poster waits for among them; the poster would then hold every later event.
        // A fresh process starts with an idle poster.
        Handler poster = ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster");
        synchronized (poster) {
            if (ReflectionHelpers.<Boolean>getField(poster, "handlerActive") && !poster.hasMessages(0)) {
                Object queue = ReflectionHelpers.getField(poster, "queue");
                while (ReflectionHelpers.callInstanceMethod(queue, "poll") != null) {
                    // The events of the test before.
                }
                ReflectionHelpers.setField(poster, "handlerActive", false);
            }
        }
        return app;
    }

    /**
     * The test's own login, as a stored login would have given the app: a session id from the
     * stand-in (mobile_auth, api_checkToken) that the seeded account's ARL logs in, which the app's
     * calls then carry.
     */
    public static String storeSession(ApiServer server) throws IOException {
        String token = call(server, "mobile_auth", "").path("TOKEN").asText();
        String sid = call(server, "api_checkToken", "&auth_token=" + token).asText();
        logIn(server, sid);
        LoginManager.sessionId = sid;
        AppServices.getSdkConfig().gateway = sid;
        return sid;
    }

    /** The test's own login with the seeded account's ARL for a session id the app got. */
    public static void logIn(ApiServer server, String sid) throws IOException {
        call(server, "mobile_userAutolog", "&sid=" + sid + "&arl=" + server.seededArl());
    }

    private static JsonNode call(ApiServer server, String method, String query) throws IOException {
        return new ObjectMapper().readTree(new URL(server.gatewayUrl() + "?method=" + method + query)).path("results");
    }

    /** The screen the launcher opens: its launch step runs on a thread of its own (up to 30 s). */
    public static Intent nextStarted(Activity launcher) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(launcher).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** Starts the launcher activity of the manifest and returns the screen it opens. */
    public static Activity launch(ApiServer server) throws ClassNotFoundException, InterruptedException {
        Application app = prepare(server);
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getString("bc391985", ""))) {
            // A stored login (the user id SessionManager2.loadSession reads): the session it gave the app.
            try {
                storeSession(server);
            } catch (ConnectException down) {
                // A server that is down gives no session; the app's own calls find it down too.
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, launcher.activityInfo.name);
        Activity first = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        Intent next = nextStarted(first);
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
}
