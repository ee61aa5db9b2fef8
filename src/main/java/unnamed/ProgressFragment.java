/*
 * Builds its view in code, with no layout file and no saved state: an indeterminate ProgressBar
 * centered in a new FrameLayout.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner filling the purchase screen while a step runs.
 */
public class ProgressFragment extends Fragment {
    /**
     * Equals the simple class name, "ProgressFragment".
     */
    public static final String TAG = ProgressFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ProgressBar bar = new ProgressBar(inflater.getContext());
        bar.setIndeterminate(true);
        // WRAP_CONTENT with Gravity.CENTER keeps the bar at its natural size in the middle of the
        // frame.
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }
}
