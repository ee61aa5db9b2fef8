package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's activities (login, home, dialogs, purchase, trial end ...). Subclasses say
 * which parts of the common chrome they use (options menu, player bar, offline banner,
 * navigation) and get told when their content view changes.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    /** Whether the options menu is shown; an activity without menu returns false. */
    public boolean isMenuEnabled() {
        return true;
    }

    /** Whether the mini player bar is shown under the content. */
    protected boolean isPlayerBarEnabled() {
        return true;
    }

    /** Whether the banner telling the user that the app is offline is shown. */
    protected boolean isOfflineBannerEnabled() {
        return true;
    }

    /** Whether the activity offers the app's navigation (up button, tabs). */
    protected boolean isNavigationEnabled() {
        return true;
    }

    /** The mode in which the activity shows its fragments; 0 is the default mode. */
    protected int getFragmentMode() {
        return 0;
    }

    /** The mode the activity starts in; 0 is the default mode. */
    public int getDefaultMode() {
        return 0;
    }

    /** Called when a flag of the activity is switched on or off. */
    protected void onActivityFlag(boolean enabled) {
    }

    /**
     * Whether Back leaves the activity at once. An activity that is not the root of its task
     * (opened on top of another screen) goes back to that screen.
     */
    protected boolean shouldFinishOnBack() {
        return !isTaskRoot();
    }

    /** Leaves a trace of what the user did in this activity in the log. */
    protected final void logBreadcrumb(@NonNull String message) {
        Log.i(TAG, getClass().getSimpleName() + message);
    }

    /** Called after the content view was set or replaced. */
    protected void onContentViewChanged() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentViewChanged();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentViewChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentViewChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return isMenuEnabled() && super.onCreateOptionsMenu(menu);
    }
}
