package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garlemex.navigation.deeplink.DeepLinkException;

/**
 * The screen the app is launched on. It runs the one-time start-up (the stored session, the
 * start-up context, then AppStartup.startup) and then the launch step (AppStartup.launchSetup) on
 * a thread of its own, as that step may wait for the server and for the user's answer: it opens
 * the home screen when a user has a session, else the login screen, following the launch
 * intent's link.
 */
public final class LauncherActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppStartup.initDone) {
            SessionManager2.loadSession();
            if (AppStartup.getAppContext() == null) {
                AppStartup.init(getApplicationContext());
            }
            AppStartup.startup(getApplicationContext());
        }
        if (getIntent().getData() != null) {
            try {
                AppStartup.setPendingDeepLink(new DeepLinkResolver(BaseApplication.getApplicationComponent(this)
                        .getDeepLinkConfig()).resolve(getIntent().getData(), true));
            } catch (DeepLinkException e) {
                DebugLog.logFailure();
            }
        }
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppStartup.launchSetup(context);
            }
        }, "LaunchSetup").start();
    }
}
