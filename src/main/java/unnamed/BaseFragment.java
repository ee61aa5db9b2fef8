package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Base of the app's content fragments. It keeps the host activity and turns the fragment
 * lifecycle and its visibility (resumed and shown to the user, e.g. as the selected tab) into
 * hooks:
 * <ul>
 * <li>{@link #onStartFragment()} once, at the first start; {@link #onStopFragment()} when the view
 * goes; {@link #onDestroyFragment()} when the fragment goes;</li>
 * <li>{@link #onFirstShow()} the first time the fragment is shown, paired with
 * {@link #unregisterBus()} when it goes;</li>
 * <li>{@link #registerListeners()} each time it is shown, paired with {@link #onHide()}.</li>
 * </ul>
 */
public abstract class BaseFragment extends Fragment {
    /** The host activity, from attach to detach. */
    protected Activity activity;
    private boolean fragmentStarted;
    private boolean firstShown;
    private boolean shown;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!fragmentStarted) {
            fragmentStarted = true;
            onStartFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateShown(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            updateShown(isVisibleToUser);
        }
    }

    @Override
    public void onPause() {
        updateShown(false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        onStopFragment();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (firstShown) {
            firstShown = false;
            unregisterBus();
        }
        if (fragmentStarted) {
            fragmentStarted = false;
            onDestroyFragment();
        }
        super.onDestroy();
    }

    private void updateShown(boolean visible) {
        if (visible == shown) {
            return;
        }
        shown = visible;
        if (visible) {
            if (!firstShown) {
                firstShown = true;
                onFirstShow();
            }
            registerListeners();
        } else {
            onHide();
        }
    }

    /** Called once, at the first start of the fragment. */
    protected void onStartFragment() {
    }

    /** Called when the fragment's view is destroyed. */
    protected void onStopFragment() {
    }

    /** Called when the fragment is destroyed, if it was started. */
    protected void onDestroyFragment() {
    }

    /** Called the first time the fragment is shown to the user. */
    protected void onFirstShow() {
    }

    /** Called when the fragment goes, if it was shown; undoes what {@link #onFirstShow()} registered. */
    protected void unregisterBus() {
    }

    /** Called each time the fragment is shown to the user. */
    protected void registerListeners() {
    }

    /** Called each time the fragment stops being shown; undoes {@link #registerListeners()}. */
    protected void onHide() {
    }

    /** Called when the host shows or hides its tab bar. */
    public void onTabsVisibilityChanged(boolean visible) {
    }

    /**
     * A menu entry was chosen in the host activity; the host hands it to the shown fragment.
     *
     * @return true when the fragment handled it.
     */
    public boolean onContextMenuEntryClicked(BaseActivity activity, ContextMenuEntry entry) {
        return false;
    }

    /** Back pressed in the host: true when the fragment consumed it. */
    public boolean handleBackPressed() {
        return false;
    }

    /** A new intent reached the host: true when the fragment handled it. */
    public boolean handleIntent(Intent intent) {
        return false;
    }

    /** Hands an activity result that the host received to this fragment. */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /** Whether the page can be refreshed by pulling it down. */
    public boolean canPullToRefresh() {
        return false;
    }

    /** The name the page is tracked under: its tracking path, else its class name. */
    @NonNull
    public final String getScreenName() {
        String path = getTrackingPath();
        return path != null ? path : getClass().getSimpleName();
    }

    /** The path the page reports to the analytics, or null for none. */
    @Nullable
    protected String getTrackingPath() {
        return null;
    }
}
