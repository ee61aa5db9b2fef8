package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * The screen the app is launched on. It runs the one-time start-up (the stored session, the
 * start-up context, then AppStartup.startup) and opens the home screen when a user has a session,
 * else the login screen (see AppStartup.resolveActivity), handing on the launch intent's link and
 * extras.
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
        final ProviderRequest screens = BaseApplication.getApplicationComponent(this).getLocationProvider();
        final Intent intent = new Intent(this, AppStartup.resolveActivity(screens));
        intent.setData(getIntent().getData());
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
