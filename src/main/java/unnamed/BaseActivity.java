package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the app's activities (login, home, dialogs, purchase, trial end ...). Subclasses say
 * which parts of the common chrome they use (options menu, player bar, offline banner,
 * navigation) and get told when their content view changes.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    /** The plugins of the activity, made by {@link #createPlugin} in onCreate; null slots for none. */
    protected final ActivityPlugin[] plugins = new ActivityPlugin[]{null, null};

    /**
     * Makes the plugin of the given slot, or null for none. Called from onCreate, so the fields
     * it reads must be set before super.onCreate.
     */
    @Nullable
    protected ActivityPlugin createPlugin(int index, @Nullable Bundle savedInstanceState) {
        return null;
    }

    /** The entries of the activity's menu, or null for none. */
    @Nullable
    public List<ContextMenuEntry> getContextMenuEntries() {
        return null;
    }

    /**
     * A menu entry was chosen in the given activity (this one, or the host of the fragment whose
     * menu it was).
     *
     * @return true when the action was handled.
     */
    public boolean onContextMenuEntryClicked(BaseActivity activity, ContextMenuEntry entry) {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every plugin is made before any is initialized.
        for (int i = 0; i < plugins.length; i++) {
            plugins[i] = createPlugin(i, savedInstanceState);
        }
        for (ActivityPlugin plugin : plugins) {
            if (plugin != null) {
                plugin.initialize();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityPlugin plugin : plugins) {
            if (plugin != null) {
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        for (int i = 0; i < plugins.length; i++) {
            if (plugins[i] != null) {
                plugins[i].destroy();
                plugins[i].host = null;
                plugins[i] = null;
            }
        }
        super.onDestroy();
    }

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

    /** Extra settings of the way fragments are shown, or null for none. */
    @Nullable
    protected FragmentConfig getFragmentConfig() {
        return null;
    }

    /** Where the app goes when this activity is done, or null for nowhere in particular. */
    @Nullable
    public DeepLink getDefaultNavigation() {
        return null;
    }

    /** A fragment of this activity was created (called by the fragments that ask to be wired). */
    public void onInitFragment(Fragment fragment) {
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
