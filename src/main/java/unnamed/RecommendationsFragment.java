package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Header of the legacy feed (FeedFragment): a progress bar while the feed loads in top mode, and
 * the container ({@code R.id.recommendations_container}) where the "N new items" bar
 * ({@link NewRecommendationsFragment}) is put.
 */
public class RecommendationsFragment extends Fragment {
    public static final String TAG = RecommendationsFragment.class.getSimpleName();

    /** Whether the feed is in top mode, where a load shows the progress bar. */
    private boolean atTop = true;
    private boolean loading;
    @Nullable
    private ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(inflater.getContext());
        progressBar.setIndeterminate(true);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0f));
        ((LinearLayout.LayoutParams) progressBar.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        final FrameLayout recommendations = new FrameLayout(inflater.getContext());
        recommendations.setId(R.id.recommendations_container);
        root.addView(recommendations, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateProgress();
        return root;
    }

    @Override
    public void onDestroyView() {
        progressBar = null;
        super.onDestroyView();
    }

    /** The feed changed mode: entering top mode starts a load, shown until the items come. */
    public final void setAtTop(boolean atTop) {
        this.atTop = atTop;
        this.loading = atTop;
        updateProgress();
    }

    /** The feed received its items: the load is over. */
    public final void onItemsLoaded() {
        loading = false;
        updateProgress();
    }

    /** The feed load failed or was replaced: the load is over. */
    public final void onLoadingStopped() {
        loading = false;
        updateProgress();
    }

    private void updateProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(atTop && loading ? View.VISIBLE : View.GONE);
        }
    }
}
