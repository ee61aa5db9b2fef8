package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garlemex.android.ui.activity.LoginPageActivity;
import com.garlemex.feature.home.TabBarActivity;

/**
 * The screens of the start on the Android platforms (see BasePlatform.getProviderRequest): the
 * tabbed home, the login page, the app-update screen and the launcher screen.
 */
public final class DefaultProviderRequest implements ProviderRequest {

    public DefaultProviderRequest(@NonNull PlaybackPermissions permissions) {
    }

    @Override
    public final Class<? extends Activity> getHomeActivity() {
        return TabBarActivity.class;
    }

    @Override
    public final Class<? extends Activity> getLoginActivity() {
        return LoginPageActivity.class;
    }

    @Override
    public final Class<? extends Activity> getUpdateActivity() {
        return AppUpdateActivity.class;
    }

    @Override
    public final Class<? extends Activity> getLauncherActivity() {
        return LauncherActivity.class;
    }
}
