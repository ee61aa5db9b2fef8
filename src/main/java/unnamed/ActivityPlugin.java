package unnamed;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A part of an activity's work kept out of the activity (e.g. the saved-credentials request of the
 * login screen): made by the activity's createPlugin, then initialized, given the activity's
 * results and destroyed with it.
 */
public abstract class ActivityPlugin {
    /** The activity, until the plugin is destroyed. */
    @Nullable
    public BaseActivity host;

    protected ActivityPlugin(@NonNull BaseActivity host) {
        this.host = host;
    }

    /** Called once all plugins of the activity are made. */
    public void initialize() {
    }

    /** An activity result that the activity received. */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    /** Called when the activity is destroyed. */
    public void destroy() {
    }
}
