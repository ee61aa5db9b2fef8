package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.garlemex.android.ui.widget.CircleProgressBarLayout;

/**
 * Binding of the last step of the new onboarding (view_onboarding_progress): the progress circle
 * and the logo inside it.
 */
public final class ViewOnboardingProgressBinding extends o {
    @NonNull public final CircleProgressBarLayout progressBar;
    @NonNull public final ImageView logo;

    public ViewOnboardingProgressBinding(@NonNull View root) {
        super(root);
        this.progressBar = (CircleProgressBarLayout) root.findViewById(R.id.progress_bar);
        this.logo = (ImageView) root.findViewById(R.id.logo);
    }
}
