/*
 * Up-button handler that closes the screen through the activity's back handling, so the up button
 * acts as pressing back.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The toolbar's up button of a screen fragment: closes the screen.
 */
public final class NavigationClickListener implements View.OnClickListener {
    @NonNull private final Fragment fragment;

    public NavigationClickListener(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // getActivity is null once the fragment is detached, and the tap is then ignored.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
